/*
 * Checks that launching reaches the main menu, which creates the "tracks" and "scores" folders and
 * an "Untitled Count" of 0.
 */
package com.rensara.riti.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainMenuWhichMakesItsFoldersAndKeepsAnExistingCount() throws Exception {
        MainActivity main = App.launch();
        File files = main.getFilesDir();
        assertTrue(new File(files, "tracks").isDirectory());
        assertTrue(new File(files, "scores").isDirectory());
        assertEquals("0", FileHelper.readFromFileWithoutLines(main, "Untitled Count", ""));

        // The second launch must keep a count already on disk rather than reset it.
        FileHelper.writeToFile("7", main, "Untitled Count", "");
        main = App.launch();
        assertEquals("7", FileHelper.readFromFileWithoutLines(main, "Untitled Count", ""));
    }
}
