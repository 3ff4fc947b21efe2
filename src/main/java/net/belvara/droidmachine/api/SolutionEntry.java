/*
 * Extends the common entry with a score and the model UUID, read from score_i and model_uuid_i.
 */
package net.belvara.droidmachine.api;

public class SolutionEntry extends BaseEntry {
    public int score;
    public String modelUuid;

    public SolutionEntry(Payload p, int i) {
        super(p, i);
        this.score = p.getInt("score_" + i);
        this.modelUuid = p.getString("model_uuid_" + i);
    }

    /**
     * Sets every field explicitly, so model becomes "" rather than the null left by BaseEntry's
     * no-argument constructor.
     */
    protected SolutionEntry() {
        this.entryId = 0;
        this.name = "";
        this.uuid = "";
        this.userId = 0;
        this.userName = "";
        this.userRating = 0;
        this.date = 0;
        this.rating = 0.0f;
        this.numberRating = 0;
        this.model = "";
        this.score = 0;
        this.modelUuid = "";
    }
}
