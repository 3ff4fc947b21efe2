/*
 * Lists the joint kinds a rod end can have, each with a short text code used when saving and
 * loading. fromCode turns a code back into a constant, falling back to WELD. The two texture
 * getters pick the scene sprite and the button sprite for a kind. next steps through the kinds in
 * a fixed cycle for choosing a joint.
 */
package net.belvara.droidmachine.scene.entity;

import net.belvara.droidmachine.assets.TextureName;

import java.util.Arrays;

public enum JointType {
    WELD("W"),
    ROTATE_CLOCKWISE("RC"),
    ROTATE_COUNTERCLOCKWISE("RCC"),
    ROTATE_FREE("RF"),
    NONE("NONE");

    private final String code;

    private JointType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public static JointType fromCode(String code) {
        // A linear search over all constants, in the same order as values().
        for (JointType type : Arrays.asList(JointType.class.getEnumConstants())) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        // Unknown codes fall back to WELD, and so does null, because equals(null) is false for
        // every code.
        return JointType.WELD;
    }

    public final TextureName getSceneJoint() {
        switch (this) {
            case WELD:
                return TextureName.sceneJointRotateWeld;
            case ROTATE_FREE:
                return TextureName.sceneJointRotateFree;
            case ROTATE_CLOCKWISE:
                return TextureName.sceneJointRotateClockwise;
            case ROTATE_COUNTERCLOCKWISE:
                return TextureName.sceneJointRotateCounterClockwise;
        }
        // Only NONE reaches here, so it gets the "none" sprite.
        return TextureName.sceneJointNone;
    }

    public final TextureName getSceneJointButton() {
        switch (this) {
            case WELD:
                return TextureName.sceneJointRotateWeldButton;
            case ROTATE_FREE:
                return TextureName.sceneJointRotateFreeButton;
            case ROTATE_CLOCKWISE:
                return TextureName.sceneJointRotateClockwiseButton;
            case ROTATE_COUNTERCLOCKWISE:
                return TextureName.sceneJointRotateCounterClockwiseButton;
        }
        return TextureName.sceneJointNoneButton;
    }

    /**
     * The cycle is WELD, ROTATE_FREE, ROTATE_CLOCKWISE, ROTATE_COUNTERCLOCKWISE, NONE and back to
     * WELD, which differs from the declaration order. Only NONE reaches the final return.
     */
    public final JointType next() {
        switch (this) {
            case WELD:
                return ROTATE_FREE;
            case ROTATE_FREE:
                return ROTATE_CLOCKWISE;
            case ROTATE_CLOCKWISE:
                return ROTATE_COUNTERCLOCKWISE;
            case ROTATE_COUNTERCLOCKWISE:
                return NONE;
        }
        return WELD;
    }
}
