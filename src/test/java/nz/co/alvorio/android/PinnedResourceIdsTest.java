/*
 * Reads public.xml as text and checks each pinned entry in both directions: the R field for that
 * type and name holds the pinned id, and the running resource table gives that id the same name.
 */
package nz.co.alvorio.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the code writes as numbers name the resources that res/values/public.xml pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    @Test
    public void everyPinnedIdIsTheGeneratedIdOfItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x(\\w+)\"").matcher(xml);
        int count = 0;
        while (m.find()) {
            // Parsed as a long and then narrowed, so any 8-digit hex value fits; for example,
            // 0x7f010000 becomes 2130771968.
            int id = (int) Long.parseLong(m.group(3), 16);
            // R field names swap dots for underscores, so a style named A.B is read from field
            // A_B, while the resource table keeps the dotted name checked below.
            String field = m.group(2).replace('.', '_');
            assertEquals(field, id, Class.forName("nz.co.alvorio.android.R$" + m.group(1)).getField(field).getInt(null));
            assertEquals(m.group(2), res.getResourceEntryName(id));
            count++;
        }
        // A floor on the number of matches, so a pattern that stops matching the file fails the
        // test instead of passing with no checks.
        assertEquals(true, count > 600);
    }
}
