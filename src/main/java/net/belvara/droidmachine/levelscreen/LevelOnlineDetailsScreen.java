/*
 * Details page for one online entry, built on the online list screen. The header shows the entry's
 * thumbnail, name, author, a rating panel and a play button, and the list below pages through
 * entries linked to that entry. setDetails, also reached through setListener, picks the browse
 * mode from the entry type, resets the list when a different uuid arrives, and binds the rating
 * panel to the entry. The listener is cast to Editable throughout, so it must be set before
 * anything is drawn, loaded or touched. Picking a listed entry passes it to game.openLevel,
 * wrapped with the same back screen.
 */
package net.belvara.droidmachine.levelscreen;

import org.json.simple.parser.ParseException;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.api.ListType;
import net.belvara.droidmachine.api.ModelEntry;
import net.belvara.droidmachine.level2.Editable;
import net.belvara.droidmachine.level2.Titled;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.RatingWidget;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.render.TextureCache;

public final class LevelOnlineDetailsScreen extends OnlineLevelListScreen {
    private final ClickableImage playButton;
    private final RatingWidget detailsPanel;

    @Override
    public void setListener(final Titled l) {
        // Routes every listener through setDetails, so the Titled passed here must be an Editable.
        this.setDetails((Editable) l);
    }

    public LevelOnlineDetailsScreen(final DroidMachineGame game2) {
        super(game2, true, true, false, false);
        // Play button anchored 5 from the top-right corner; its handler loads the current entry.
        this.playButton = new ClickableImage(
            TextureName.levelOnlinePlayButton,
            DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelOnlinePlayButton) - 5f,
            DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelOnlinePlayButton) - 5f,
            new LevelInfoListener(this, game2)
        );
        // The rating panel is built around the inherited refresh button. The button is then moved
        // to x 24, and its y is the screen height minus the go-main and loader-button region
        // heights, minus 12.
        this.detailsPanel = new RatingWidget(this.refreshButton, this);
        this.refreshButton.setX(24f);
        this.refreshButton.setY((
            DroidMachineGame.screenHeight -
            AssetCache.getRegionHeight(TextureName.levelGoMain) -
            AssetCache.getRegionHeight(TextureName.networkLoaderButton)
        ) - 12f);
    }

    public void setDetails(final Editable item) {
        // The API SolutionEntry is fully qualified because this package has its own SolutionEntry
        // class. Solution entries browse by levels; all others browse by solutions.
        this.browseMode = item.getEntry() instanceof net.belvara.droidmachine.api.SolutionEntry
        ? ListType.BY_LEVELS
        : ListType.BY_SOLUTIONS;
        // The list is cleared and paging reset only for a first entry or one with a different
        // uuid, so showing the same entry again keeps pages already fetched. The test reads the
        // old listener, so it must run before super.setListener replaces it.
        if (
            this.listener == null ||
            !((Editable) this.listener).getEntry().uuid.equals(item.getEntry().uuid)
        ) {
            this.items.clear();
            this.updateLayout();
            this.pageCount = 0;
            this.refreshButton.enable();
        }
        super.setListener(item);
        // A fresh binding on each call, so rating reads and writes go to this item's entry.
        this.detailsPanel.setRating(new SolutionBinding(this, item));
    }

    @Override
    protected List loadItems()
        throws ParseException,
        IOException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        InvalidKeySpecException,
        BadPaddingException,
        IllegalBlockSizeException,
        NoSuchPaddingException {
        // Fetches the current page of entries linked to the shown entry's uuid: solutions for a
        // ModelEntry, otherwise levels. It uses the current sort order and empty name and user
        // filters.
        return ApiCalls.listEntries(
            this.pageCount,
            ((Editable) this.listener).getEntry() instanceof ModelEntry
            ? ListType.BY_SOLUTIONS
            : ListType.BY_LEVELS,
            this.sortOrder,
            0,
            ((Editable) this.listener).getEntry().uuid,
            "",
            ""
        );
    }

    @Override
    protected void goBack() {
        // With no back screen, going back does nothing. Otherwise the thumbnail cached under the
        // entry's uuid is disposed before switching, because drawHeader loads it under that key.
        if (((Editable) this.listener).getBackScreen() != null) {
            TextureCache.getInstance()
                       .disposeTexture(((Editable) this.listener).getEntry().uuid);
            MenuScreen screen = ((Editable) this.listener).getBackScreen();
            this.game.setActiveScreen(screen);
            this.game.setScreen(screen);
        }
    }

    @Override
    protected boolean showDetails(final BaseEntry item) {
        // Posts the selection event, then opens the chosen entry wrapped in this package's
        // SolutionEntry with the current back screen; returning true marks the selection as
        // handled.
        EventBus.post(EventType.LIST_LEVELS_ONLINE_DETAILS_SELECTED);
        this.game.openLevel(
            new SolutionEntry(item, ((Editable) this.listener).getBackScreen())
        );
        return true;
    }

    @Override
    public TextureName getHeaderButton() {
        // Model-series header when no listener or entry is set yet, or when the entry is a
        // ModelEntry; otherwise the solution-series header.
        return this.listener != null &&
            ((Editable) this.listener).getEntry() != null &&
            !(((Editable) this.listener).getEntry() instanceof ModelEntry)
            ? TextureName.levelOnlineDetailsSolutionSerieTop
            : TextureName.levelOnlineDetailsModelSerieTop;
    }

    @Override
    protected void drawHeader(final SpriteBatch batch) {
        // Header texture stretched to the full width along the top edge.
        batch.draw(
            AssetCache.getTexture(this.getHeaderButton()),
            0f,
            DroidMachineGame.screenHeight - AssetCache.getRegionHeight(this.getHeaderButton()),
            DroidMachineGame.screenWidth,
            AssetCache.getRegionHeight(this.getHeaderButton())
        );
        backButton.draw(batch);
        // Content origin: 12 right of the go-main region and 12 below the top edge; every later
        // header item is placed relative to this point.
        final float startX = AssetCache.getRegionWidth(TextureName.levelGoMain) + 12f;
        final float startY = DroidMachineGame.screenHeight - 12f;
        // Thumbnail 128 below the origin, fetched from the texture cache by uuid with the entry's
        // model as source, on every frame.
        batch.draw(
            TextureCache
                .getInstance()
                .loadTexture(
                ((Editable) this.listener).getEntry().uuid,
                ((Editable) this.listener).getEntry().model,
                false
            ),
            startX,
            startY - 128f
        );
        // Text column 268 right of the origin: name at the top, user icon 30 lower, user name 5
        // right of the icon, and the rating panel 50 below that.
        AssetCache
            .getFont(FontFile.font24)
            .draw(
                batch,
                ((Editable) this.listener).getEntry().name,
                startX + 268f,
                startY
            );
        batch.draw(
            AssetCache.getTexture(TextureName.levelOnlineUserButton),
            startX + 268f,
            (startY - 30f) -
            AssetCache.getRegionHeight(TextureName.levelOnlineUserButton)
        );
        AssetCache
            .getFont(FontFile.font16)
            .draw(
                batch,
                ((Editable) this.listener).getEntry().userName,
                (startX +
                268f +
                AssetCache.getRegionWidth(TextureName.levelOnlineUserButton)) +
                5f,
                (startY - 30f) - 3f
            );
        this.detailsPanel.draw(
            batch,
            startX + 268f,
            (startY - 30f) - 50f
        );
        this.playButton.draw(batch);
        super.drawButton(batch);
    }

    @Override
    protected boolean onTouchDown(final TouchState touch) {
        // Short-circuit order: rating panel first, then the play button, then the inherited list
        // handling; the first one that accepts the touch stops the rest.
        return (
            this.detailsPanel.onTouch(
                touch.screenX,
                touch.screenY
            ) ||
            this.playButton.onTouch(
            touch.screenX, touch.screenY
        ) ||
            super.onTouchDown(touch)
        );
    }
}
