package com.jalviro.android.ui.mobile.modules.pdf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    /**
     * No sign-in or server is needed here, because the WebView shadow only records the URL the
     * screen asks it to load.
     */
    private DocumentActivity open(String link) {
        Chapter chapter = new Chapter(2, "Setting up", "pdf", "", "", link, true, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)
                .putExtra("program_data", chapter);
        return Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChaptersDocumentFromTheServerOrTheLocalCopy() {
        DocumentActivity remote = open("http://127.0.0.1:8080/media/setup.pdf");
        assertEquals("Setting up", remote.getTitle().toString());
        assertEquals("http://127.0.0.1:8080/media/setup.pdf",
                shadowOf((WebView) remote.findViewById(R.id.document)).getLastLoadedUrl());

        DocumentActivity local = open("/data/files/2.pdf");
        assertEquals("file:///data/files/2.pdf",
                shadowOf((WebView) local.findViewById(R.id.document)).getLastLoadedUrl());
    }
}
