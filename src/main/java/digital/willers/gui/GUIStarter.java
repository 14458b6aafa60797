/*
 * Entry point that forwards its arguments unchanged to Main.main.
 */
package digital.willers.gui;

import digital.willers.Main;

public class GUIStarter {

    public static void main(String[] args) {
        Main.main(args);
    }
}
