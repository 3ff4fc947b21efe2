/*
 * Holds request and reply fields as string keys mapped to string values, with typed put and get
 * methods that convert through strings. encrypt serialises the map to JSON and passes its UTF-8
 * bytes to RsaCipher.encrypt; decode runs RsaCipher.decrypt and parses the JSON back.
 */
package net.belvara.droidmachine.api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class Payload {

    /**
     * Every stored value is a String, and the getters cast to String, so a map given to setMap
     * must follow the same rule.
     */
    private Map values = new HashMap();

    private Payload() {
    }

    /**
     * Seeds the four header keys. A null argument is stored as null and reads back as the getters'
     * default.
     */
    private Payload(String signedData, String signature, String userUuid, String command) {
        this.put("SIGNED_DATA", signedData);
        this.put("SIGNATURE", signature);
        this.put("USER_UUID", userUuid);
        this.put("M", command);
    }

    public final void put(String k, String v) {
        this.values.put(k, v);
    }

    public final void put(String k, int v) {
        this.values.put(k, Integer.toString(v));
    }

    public final void put(String k, long v) {
        this.values.put(k, Long.toString(v));
    }

    /**
     * Getters return "", 0, 0.0f, 0 or false for an absent key. A present value that does not
     * parse makes the numeric getters throw NumberFormatException, while getBoolean gives false
     * for anything other than "true" in any letter case.
     */
    public final String getString(String k) {
        return this.values.get(k) == null ? "" : (String) this.values.get(k);
    }

    public final int getInt(String k) {
        return this.values.get(k) == null ? 0 : Integer.parseInt((String) this.values.get(k));
    }

    public final float getFloat(String k) {
        return this.values.get(k) == null ? 0.0f : Float.parseFloat((String) this.values.get(k));
    }

    public final long getLong(String k) {
        return this.values.get(k) == null ? 0 : Long.parseLong((String) this.values.get(k));
    }

    public final boolean getBoolean(String k) {
        return this.values.get(k) == null ? false : Boolean.parseBoolean((String) this.values.get(k));
    }

    public static Payload newEmpty() {
        return new Payload();
    }

    public static Payload newSigned(String signedData, String signature, String userUuid, String command) {
        return new Payload(signedData, signature, userUuid, command);
    }

    public static Payload decode(String encoded, RsaCipher decoder) throws ParseException, IOException, BadPaddingException, IllegalBlockSizeException {
        Payload p = new Payload();
        JSONObject attr = (JSONObject) new JSONParser().parse(new String(decoder.decrypt(encoded), "UTF-8"));
        for (Object key : attr.keySet()) {
            // Each JSON value is cast to String, so a number or nested object in the reply throws
            // ClassCastException.
            String v = (String) attr.get(key);
            p.values.put((String) key, v);
        }
        return p;
    }

    public final String encrypt(RsaCipher encoder) throws IOException, BadPaddingException, IllegalBlockSizeException {
        JSONObject attr = new JSONObject();
        for (String k : (Set<String>) this.values.keySet()) {
            attr.put(k, this.values.get(k));
        }
        return encoder.encrypt(attr.toJSONString().getBytes("UTF-8"));
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect this Payload.
     */
    public final Map getMap() {
        return this.values;
    }

    public final void setMap(Map m) {
        this.values = m;
    }
}
