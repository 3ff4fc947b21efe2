/*
 * Holds the fields common to every listed item, read from a LIST reply's keys that end in the item
 * index i. A missing key leaves the Payload default of 0, 0.0 or the empty string.
 */
package net.belvara.droidmachine.api;

public abstract class BaseEntry {
    public long entryId = 0;
    public String name = "";
    public String uuid = "";
    public long userId = 0;
    public String userName = "";
    public int userRating = 0;
    public long date = 0;
    public float rating = 0.0f;
    public int numberRating = 0;
    /**
     * Unlike the other fields it has no initializer, so the no-argument constructor leaves it
     * null.
     */
    public String model;

    public BaseEntry() {
    }

    public BaseEntry(Payload p, int i) {
        this.entryId = p.getLong("id_" + i);
        this.name = p.getString("name_" + i);
        this.uuid = p.getString("uuid_" + i);
        this.userId = p.getLong("user_id_" + i);
        this.userName = p.getString("user_name_" + i);
        this.userRating = p.getInt("user_rating_" + i);
        this.date = p.getLong("date_" + i);
        this.rating = p.getFloat("rating_" + i);
        this.numberRating = p.getInt("number_rating_" + i);
        this.model = p.getString("model_" + i);
    }
}
