package net.belvara.droidmachine.level2;

/**
 * Class for creating a new level, extending the Level class.
 * Contains a static creation method to construct a new level from the given game, name, width, and height.
 * Also overrides the load, getKey, and isStored methods.
 * The level is editable and not stored.
 * 
 * @see net.belvara.droidmachine.level2.Level
 */
public final class NewLevel extends Level {
    /**
     * Creates a new level with the given game, name, width, and height.
     * The new level JSON is constructed using the given width, height, and name.
     * Returns a new NewLevel with the given player name, name, and new level JSON.
     */
    public static NewLevel create(Game2 game, String name, int width, int height) {
        // Escape the name so it cannot break out of the JSON string
        String safeName = name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\"");
        // Width and height go in as plain integers; for example 20 and 10 give
        // {"height":10,"width":20,...} with an empty entity list.
        String newLevel = String.format("{\"height\":%d,\"width\":%d,\"name\":\"%s\",\"entities\":[]}", height, width, safeName);
        // The player name becomes the level id, so every new level by the same player has the same
        // id.
        String playerName = game.getPlayerName();
        return new NewLevel(playerName, name, newLevel);
    }

    private NewLevel(String playerName, String name, String newLevel) {
        // A new level starts at index zero, unlocked, with the name as description and no score
        // text.
        super(0, playerName, name, "", false);
        this.json = newLevel;
    }

    private final String json;

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void load(SceneLoader loader) {
        // No tutorial pages or exit action are passed for a fresh level.
        loader.loadScene(json, this, null, null);
    }

    @Override
    public String getKey() {
        // The whole JSON text is the key, so two new levels with the same size and name have equal
        // keys.
        return json;
    }

    @Override
    public boolean isStored() {
        return false;
    }
}
