/*
 * Extends the common entry with a solution count read from number_solutions_i.
 */
package net.belvara.droidmachine.api;

public class ModelEntry extends BaseEntry {

    public int solutionCount = 0;

    public ModelEntry() {
    }

    public ModelEntry(Payload p, int i) {
        super(p, i);
        this.solutionCount = p.getInt("number_solutions_" + i);
    }
}
