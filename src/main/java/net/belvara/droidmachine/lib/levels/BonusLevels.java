/*
 * Builds an eight-level bonus set whose lock state and subtitle depend on progress in four other
 * sets passed to the constructor. Completed and total counts are summed over those sets on every
 * call, so they always reflect current scores. Outside the PRO edition the whole set stays locked
 * until every level of the four sets is completed. Every level it hands out has unlock called on
 * it, whatever the per-level score check in the base class decided.
 */
package net.belvara.droidmachine.lib.levels;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;

public final class BonusLevels extends LevelSet {

    /**
     * The four sets in constructor order; both counting helpers walk this list.
     */
    List<LevelSet> levels = new ArrayList<LevelSet>();
    
    public BonusLevels(GameBase host, LevelSet tutorial, LevelSet stage1, LevelSet stage2, LevelSet stage3) {
    	super(host);
    	levels.add(tutorial);
    	levels.add(stage1);
    	levels.add(stage2);
    	levels.add(stage3);
    }
    

    @Override
    public final int getLevelCount() {
        return 8;
    }

    @Override
    public final String getId() {
        return "bonus";
    }

    @Override
    public final String getTitle() {
        return UiText.BONUS_SERIE.toString();
    }

    /**
     * If the tutorial and the three stage sets shown here are passed in, totalLevels gives 8 + 16
     * + 16 + 16 = 56.
     */
    private int totalCompleted() {
    	int total = 0;
    	for (LevelSet set : levels) {
    		total += set.getCompletedCount();
    	}
    	return total;
    }
    
    private int totalLevels() {
    	int total = 0;
    	for (LevelSet set : levels) {
    		total += set.getLevelCount();
    	}
    	return total;
    }
    

    @Override
    public final Level getLevelAt(final int index) {
    	LevelItem level = (LevelItem) super.getLevelAt(index);
    	level.unlock();
		return level;
    }
    

    @Override
    public final String getSubtitle() {
    	// Once all counted levels are done the subtitle is empty; otherwise it shows progress, for
    	// example 20 of 56.
    	if (totalCompleted() == totalLevels())
                return "";
        return String.format(UiText.BONUS_DESCRIPTION.toString(),
                totalCompleted(), totalLevels());
    }    
    
    
    @Override
    public final boolean isLocked() {
        // In PRO the set is never locked; elsewhere it opens only when the two totals are equal.
        if (DroidMachineGame.platform.getEdition() != Edition.PRO) {
        	return totalCompleted() != totalLevels();
        }
        return false;
    }
}
