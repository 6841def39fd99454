/*
 * Chooses which input processor libGDX receives, based on the device type and the viewer role. The
 * stage always comes first: desktop players add the keyboard controller, observers on either
 * device add the camera controller, and mobile players get the stage alone. Each setter rebuilds
 * and installs a new processor only when its value actually changes.
 */
package game.control;

import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

public class ControlModeSwitcher {
    private Stage stage;
    private KeyboardMovementController movementController;
    private CameraInputAdapter cameraController;
    /**
     * Starts null, so a role change made before setDeviceType takes the desktop branch.
     */
    private DeviceType deviceType = null;
    private ViewerRole role = ViewerRole.Player;

    public ControlModeSwitcher(Stage stage, KeyboardMovementController movementController, CameraInputAdapter cameraController) {
        this.stage = stage;
        this.movementController = movementController;
        this.cameraController = cameraController;
    }

    private void updateInputProcessor(DeviceType deviceType, ViewerRole role) {
        InputProcessor processor;
        if (deviceType == DeviceType.Mobile) {
            if (role == ViewerRole.Player) {
                processor = stage;
            } else {
                // InputMultiplexer offers each event to the stage first, and the camera controller
                // sees it only when the stage doesn't report it as handled.
                processor = new InputMultiplexer(stage, cameraController);
            }
        } else {
            if (role == ViewerRole.Player) {
                processor = new InputMultiplexer(stage, movementController);
            } else {
                processor = new InputMultiplexer(stage, cameraController);
            }
        }
        Gdx.input.setInputProcessor(processor);
    }

    public void setRole(ViewerRole newRole) {
        if (this.role != newRole) {
            updateInputProcessor(deviceType, newRole);
        }
        this.role = newRole;
    }

    public enum DeviceType {
        Mobile, Desktop
    }

    public enum ViewerRole {
        Player, Observer
    }

    public void setDeviceType(DeviceType newDeviceType) {
        if (this.deviceType != newDeviceType) {
            updateInputProcessor(newDeviceType, role);
        }
        this.deviceType = newDeviceType;
    }
}
