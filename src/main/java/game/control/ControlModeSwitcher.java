package game.control;

import com.badlogic.gdx.scenes.scene2d.Stage;

import j.h_2;
import j.l_2;
import j.m_2;

/**
 * Picks the input processor from device type and viewer role. It rebuilds only when one of them
 * actually changes.
 */
public class ControlModeSwitcher {
    private Stage stage;
    private KeyboardMovementController movementController;
    private CameraInputAdapter cameraController;
    private DeviceType deviceType = null;
    private ViewerRole role = ViewerRole.Player;

    public ControlModeSwitcher(Stage stage, KeyboardMovementController movementController, CameraInputAdapter cameraController) {
        this.stage = stage;
        this.movementController = movementController;
        this.cameraController = cameraController;
    }

    /**
     * Only a mobile player gets the stage alone. Every other case pairs the stage with a
     * controller. A null deviceType takes the desktop branch.
     */
    private void updateInputProcessor(DeviceType deviceType, ViewerRole role) {
        m_2 processor;
        if (deviceType == DeviceType.Mobile) {
            if (role == ViewerRole.Player) {
                processor = stage;
            } else {
                processor = new l_2(stage, cameraController);
            }
        } else {
            if (role == ViewerRole.Player) {
                processor = new l_2(stage, movementController);
            } else {
                processor = new l_2(stage, cameraController);
            }
        }
        h_2.d.k(processor);
    }

    /**
     * The processor is rebuilt before the field changes, using the current deviceType, which may
     * still be null.
     */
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
