/*
 * Builds a list of ten UserWindows: one fixed entry, then a 3×3 grid numbered 1 to 9.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.List;

public class WindowLayout {
    public static List<UserWindow> createUserWindows() {
        List<UserWindow> userWindows = new ArrayList<>();
        userWindows.add(new UserWindow(0, 0, -1, -1, 0));

        for (int i = 0; i < 3 * 3; i++) {
            int hIndex = i / 3;
            int vIndex = i % 3;
            // Example: i = 5 gives hIndex 1 and vIndex 2, so the window is (480, 540, 270, 480,
            // 6).
            UserWindow window = new UserWindow(480 * hIndex, 270 * vIndex, 270, 480, i + 1);
            userWindows.add(window);
        }

        return userWindows;
    }
}
