package net.belvara.droidmachine.lib.levels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;

/**
 * Bonus set whose availability depends on progress in the four sets passed in; its own eight
 * levels are always unlocked once the set opens.
 */
public final class BonusLevels extends LevelSet {

    List levels = new ArrayList();
    
    public BonusLevels(net.belvara.droidmachine.lib.GameBase g, LevelSet l1, LevelSet l2, LevelSet l3, LevelSet l4) {
    	super(g);
    	levels.add(l1);
    	levels.add(l2);
    	levels.add(l3);
    	levels.add(l4);
    }
    

    @Override
    public final int getStars() {
        return 8;
    }

    @Override
    public final String getId() {
        return "bonus";
    }

    @Override
    public final String getTitle() {
        return net.belvara.droidmachine.messages.UiText.BONUS_SERIE.toString();
    }

    /**
     * Sum of scored levels across the four source sets.
     */
    private int totalStars() {
    	Iterator it = levels.iterator();
    	int st = 0;
    	while (it.hasNext()) {
    		st += ((LevelSet)it.next()).getStars2();
    	}
    	return st;
    }
    
    /**
     * Sum of level counts across the four source sets, for example 8 + 16 + 16 + 16 = 56.
     */
    private int totalLevels() {
    	Iterator it = levels.iterator();
    	int st = 0;
    	while (it.hasNext()) {
    		st += ((LevelSet)it.next()).getStars();
    	}
    	return st;
    }
    

    @Override
    public final Level getLevelAt(final int stars) {
    	// The cast holds because the base class always builds a LevelItem; past the end it returns
    	// null and unlock would throw.
    	LevelItem lvl = (LevelItem) super.getLevelAt(stars);
    	lvl.clearCompleted();
		return lvl;
    }
    

    @Override
    public final String getSubtitle() {
    	// Once every source level has a score, the progress subtitle is dropped.
    	if (totalStars() == totalLevels())
                return "";
        return String.format(net.belvara.droidmachine.messages.UiText.BONUS_DESCRIPTION.toString(),
                totalStars(), totalLevels());
    }    
    
    
    @Override
    public final boolean isLocked() {
        // Outside the PRO edition the set stays locked until every level of the source sets has a
        // score.
        if (DroidMachineGame.platform.getEdition() != Edition.PRO) {
        	return totalStars() == totalLevels() ? false : true;
        }
        return false;
    }
}
