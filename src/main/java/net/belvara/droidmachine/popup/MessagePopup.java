/*
 * Shows a TutorialPages set one page at a time inside a popup built on PopupBase. open resets the
 * set and caches its next and previous page actions; onNext and onPrevious run the cached action,
 * re-read both actions and lay the buttons out again. drawContent draws a header, the page title,
 * the page image and the body text, wrapping the body into lines only when the text changes.
 * Closing runs the onClose action stored by open.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

import java.util.ArrayList;
import java.util.List;

/**
 * Multipage tutorial / info popup with previous and next navigation.
 */
public final class MessagePopup extends PopupBase {

    /**
     * Set only by open; drawContent and refreshActions dereference it, so open must receive a
     * non-null set before either runs.
     */
    private TutorialPages pages;
    /**
     * Text the cached lines were built from; wrapping is redone only when the page text differs
     * from it.
     */
    private String lastText = "";
    private final List lines = new ArrayList();

    private PageAction primaryAction = null;
    private PageAction secondaryAction = null;
    private PageAction callback = null;

    /**
     * Centers a 512-wide panel, e.g. screenWidth 800 gives (800 - 512) / 2 = 144.
     */
    private final float panelX = (DroidMachineGame.screenWidth - 512) / 2.0F;
    /**
     * Field initializers run after the superclass constructor, so this uses the originY already
     * set there. The result sits 2 below the image's y in drawContent, without the animation
     * offset.
     */
    private final float panelY = originY
            + AssetCache.getRegionHeight(TextureName.popupMessageBack)
            - 32.0F - 170.0F - 2.0F;

    public MessagePopup() {
        super(TextureName.popupMessageBack);
    }

    /**
     * A null pageSet is ignored with no change of state. reset must come before refreshActions so
     * the cached actions belong to the first page.
     */
    public final void open(TutorialPages pageSet, PageAction onClose) {
        if (pageSet != null) {
            pages = pageSet;
            callback = onClose;
            pages.reset();
            refreshActions();
            super.show(false, secondaryAction != null, primaryAction != null,
                    primaryAction == null);
        }
    }

    /**
     * Both values are null when no such page exists, and the button layout depends on which are
     * null.
     */
    private void refreshActions() {
        primaryAction = pages.next();
        secondaryAction = pages.previous();
    }

    @Override
    protected final void drawContent(SpriteBatch batch) {
        batch.draw(AssetCache.getTexture(TextureName.popupTipsHeader),
                originX + 20.0F,
                originY + AssetCache.getRegionHeight(TextureName.popupMessageBack)
                        - AssetCache.getRegionHeight(TextureName.popupTipsHeader) / 2.0F
                        + animation.progress);
        AssetCache.getFont(FontFile.font24).draw(batch, pages.currentTitle(),
                originX + 50.0F,
                originY + AssetCache.getRegionHeight(TextureName.popupMessageBack) + animation.progress + 10.0F);
        batch.draw(pages.currentImage(), panelX,
                originY + AssetCache.getRegionHeight(TextureName.popupMessageBack)
                        - 32.0F - 170.0F + animation.progress);

        String body = pages.currentText();
        if (!lastText.equals(body)) {
            lines.clear();
            String[] words = body.split(" ");
            String current = "";
            BitmapFont font = AssetCache.getFont(FontFile.font20);
            for (int i = 0; i < words.length; i++) {
                // Wraps at min(512, screenWidth - 10); a word that would overflow pushes the
                // current line and starts the next one.
                if (font.getBounds(current + " " + words[i]).width
                        > Math.min(512, DroidMachineGame.screenWidth - 10)) {
                    lines.add(current);
                } else if (current.length() != 0 && i != 0) {
                    words[i] = current + " " + words[i];
                }
                current = words[i];
            }
            lines.add(current);
            lastText = body;
        }

        // Moves the block 11, half the 22 line spacing, per line short of four, e.g. 2 lines start
        // at panelY - 22.
        float title = panelY - 11.0F * (4 - lines.size());
        // At most four wrapped lines are drawn; any further lines are not shown.
        AssetCache.getFont(FontFile.font20).draw(batch, (CharSequence) lines.get(0), panelX, title + animation.progress);
        if (lines.size() > 1) {
            AssetCache.getFont(FontFile.font20).draw(batch, (CharSequence) lines.get(1), panelX, title - 22.0F + animation.progress);
        }
        if (lines.size() > 2) {
            AssetCache.getFont(FontFile.font20).draw(batch, (CharSequence) lines.get(2), panelX, title - 44.0F + animation.progress);
        }
        if (lines.size() > 3) {
            AssetCache.getFont(FontFile.font20).draw(batch, (CharSequence) lines.get(3), panelX, title - 66.0F + animation.progress);
        }
    }

    @Override
    public final boolean onClose() {
        // Relies on open having stored a non-null onClose.
        callback.run();
        return true;
    }

    @Override
    public final boolean canClose() {
        callback.run();
        return true;
    }

    @Override
    public final boolean onPrevious() {
        // Returns true only when there is no previous page; otherwise it moves back a page and
        // keeps the popup's buttons in sync.
        boolean doClose = true;
        if (secondaryAction != null) {
            doClose = false;
            secondaryAction.run();
            refreshActions();
            super.layoutButtons(false, secondaryAction != null, primaryAction != null, primaryAction == null);
        }
        return doClose;
    }

    @Override
    public final boolean onNext() {
        boolean doClose = true;
        if (primaryAction != null) {
            doClose = false;
            // The action runs before refreshActions so the re-read next and previous actions
            // reflect the new page.
            primaryAction.run();
            refreshActions();
            super.layoutButtons(false, secondaryAction != null, primaryAction != null, primaryAction == null);
        }
        return doClose;
    }
}
