/*
 * Wraps each remote game-server command in a static method. Each method gets a RemoteClient from
 * the platform, builds a request named by a command string, adds the call's fields, sends it and
 * reads the reply Payload. Every reply also refreshes the shared static profile fields through
 * applyProfile, so after a successful call username, nameChanged and serviceMessage hold the
 * latest server answer. Listing turns indexed reply keys into ModelEntry or SolutionEntry objects;
 * the other calls publish, rate, rename or fetch ratings. Exceptions from the client pass straight
 * to the caller, and the profile is left unchanged when one is thrown.
 */
package net.belvara.droidmachine.api;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.simple.parser.ParseException;

import net.belvara.droidmachine.DroidMachineGame;

public abstract class ApiCalls {

    /**
     * Shown until the first reply arrives; after that, a reply without profile_username sets it to
     * the empty string because the Payload getters fall back to defaults.
     */
    public static String username = "----";
    public static boolean nameChanged = false;
    public static String serviceMessage = "";

    /**
     * Copies the profile keys from a reply. Missing keys give "" and false, so the previous values
     * are overwritten rather than kept.
     */
    private static void applyProfile(Payload p) {
        username = p.getString("profile_username");
        nameChanged = p.getBoolean("profile_name_changed");
        serviceMessage = p.getString("service_message");
    }

    public static List listEntries(int page, ListType lt, SortOrder so, long userID, String model, String filterModelName, String filterUserName) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("LIST");
        req.put("page_number", page);
        req.put("type", lt.label);
        req.put("order", so.label);
        req.put("user_id", userID);
        req.put("related_uuid", model);
        req.put("filter_model_name", filterModelName);
        req.put("filter_user_name", filterUserName);
        Payload response = rc.send(req);
        // The reply holds number_values entries whose keys end in _0, _1 and so on. A missing
        // count reads as 0 and gives an empty list.
        int count = response.getInt("number_values");
        List entries = new ArrayList();
        for (int i = 0; i < count; i++) {
            // A type_i of "M" builds a ModelEntry; any other value, including a missing one read
            // as "", builds a SolutionEntry.
            if (response.getString("type_" + i).equals("M")) {
                entries.add(new ModelEntry(response, i));
            } else {
                entries.add(new SolutionEntry(response, i));
            }
        }
        // Runs only after every entry has parsed, so a number-format failure in an entry leaves
        // the profile untouched.
        applyProfile(response);
        return entries;
    }

    public static void publishModel(String name, String model) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("PUBLISH");
        req.put("model", model);
        req.put("uuid", name);
        Payload rep = rc.send(req);
        applyProfile(rep);
    }

    public static void publishSolution(String uuidModel, int score, String encodedCopy) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("PUBLISH_SOLUTION");
        req.put("uuid_model", uuidModel);
        req.put("score", score);
        req.put("model", encodedCopy);
        Payload rep = rc.send(req);
        applyProfile(rep);
    }

    public static float rateModel(String uuidModel, int rating) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("RATING");
        req.put("uuid_model", uuidModel);
        req.put("rating", rating);
        Payload rep = rc.send(req);
        applyProfile(rep);
        return rep.getFloat("new_rating");
    }

    public static void changeName(String name) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("CHANGE_NAME");
        req.put("newName", name);
        // Reads USER_UUID from the request itself, so it relies on createRequest having set that
        // key; otherwise it sends an empty string.
        req.put("uuidId", req.getString("USER_UUID"));
        Payload rep = rc.send(req);
        applyProfile(rep);
    }

    public static Number[] getRatings(String uuid) throws ParseException, IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RemoteClient rc = DroidMachineGame.platform.getRemoteClient();
        Payload req = rc.createRequest("GET_RATING_BY_UUID");
        req.put("uuid", uuid);
        Payload rep = rc.send(req);
        applyProfile(rep);
        // Boxes an Integer user rating and a Float average; absent keys give 0 and 0.0.
        return new Number[]{rep.getInt("user_rating"), rep.getFloat("rating")};
    }
}
