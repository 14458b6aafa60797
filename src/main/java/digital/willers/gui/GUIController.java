/*
 * JavaFX controller that lets the user pick a file through a chooser or type a path, then asks the
 * desktop to open that path with its associated application. Opening runs on a background thread.
 * An alert is shown when the field is empty or when the launch fails. openFile reads the path from
 * inputField, so typed text and chosen files are handled alike.
 */
package digital.willers.gui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

public class GUIController {

    /**
     * Set by selectFile and reset to null after each launch attempt, but openFile takes its path
     * from inputField instead.
     */
    private File selectedFile = null;

    @FXML
    private Button selectButton, openButton;

    @FXML
    private TextField inputField;

    @FXML
    protected void selectFile(ActionEvent event) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Select your application");
        // A null owner leaves the dialog unattached to any window. A cancelled dialog returns
        // null, which leaves the field and the selection unchanged.
        File file = fileChooser.showOpenDialog(null);

        if (file != null) {
            System.out.println("File: " + file);
            inputField.setText(file.getAbsolutePath());
            selectedFile = file;
        }
    }

    @FXML
    protected void openFile(ActionEvent event) {
        // Only an exactly empty field triggers this alert; whitespace-only text goes on to the
        // launch attempt.
        if (inputField.getText().compareTo("") == 0) {
            System.out.println("Selected File is NULL");
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Path not found");
            alert.setHeaderText("The path of the application could not be found");
            alert.setContentText("Please specify a valid path. With the 'Select' button you can choose the path of the application directly.");
            alert.showAndWait();
        } else {
            System.out.println("Open File");
            File file = new File(inputField.getText());
            // Off the FX thread: on Linux, Desktop waits for the GTK lock the FX thread holds.
            new Thread(() -> {
                try {
                    System.out.println("Try Open File");
                    Desktop.getDesktop().open(file);
                } catch (IOException | IllegalArgumentException e) {
                    // IllegalArgumentException: the typed path does not exist
                    System.out.println("OPEN FAILED");
                    // Alerts must be built on the FX thread, so the failure dialog is posted back
                    // with runLater.
                    Platform.runLater(() -> {
                        Alert alert = new Alert(Alert.AlertType.ERROR);
                        alert.setTitle("Application can not be called");
                        alert.setHeaderText("The application could not be started");
                        alert.setContentText("Unfortunately, something went wrong during the launch. Please check if you have selected the correct file to start the application.");
                        alert.showAndWait();
                    });
                    e.printStackTrace();
                }
            }).start();

            // Runs right after the thread starts, without waiting for the launch outcome.
            selectedFile = null;
        }
    }
}
