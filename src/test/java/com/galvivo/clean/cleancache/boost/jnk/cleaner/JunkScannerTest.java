/*
 * Feeds JunkScanner a package rule over two storage roots, the first of which was never created,
 * and passes if addRuleItem completes without throwing.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.app.Application;

import com.galvivo.clean.cleancache.boost.common.util.ProcessDetailRecord;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkScannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packageRuleGoesOnPastAStorageRootWithoutItsDirectory() throws Exception {
        File card = folder.newFolder("card1");
        new File(card, "com.app/cache").mkdirs();
        // The roots list card0, which does not exist, before card1, which holds com.app/cache;
        // com.app is the only entry in the package-to-label map.
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication(),
                Arrays.asList(new File(folder.getRoot(), "card0").getPath(), card.getPath()), new HashMap(), new HashSet(),
                new HashSet(), Collections.singletonMap("com.app", "App"), new HashMap(), new HashMap());
        // There is no assertion: the test fails only if addRuleItem throws, for example on the
        // missing card0.
        ProcessDetailRecord rule = new ProcessDetailRecord();
        // The owner starts with a slash and matches the com.app/cache folder made under card1.
        rule.owner = "/com.app/cache";
        // card0 has no such folder, so it is passed over and card1 is scanned; what card1 yields can't be seen here,
        // as postJunkItem drops every titled item against its hidden keyword list (StringLists:238)
        scanner.addRuleItem(rule);
    }
}
