package com.jalviro.android.ui.mobile.modules.pdf;

import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.webkit.WebView;

import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.ui.core.BaseActivity;

import java.io.File;

/**
 * Shows the document of the "program_data" chapter from its download link; a downloaded copy's
 * link is a local path.
 */
public class DocumentActivity extends BaseActivity<ViewDataBinding> {

    public DocumentActivity() {
        super(R.layout.document_activity);
    }

    @Override
    protected void onBindContentView(ViewDataBinding binding) {
        // The extra is required; without it, chapter is null and the next line throws.
        Chapter chapter = (Chapter) getIntent().getSerializableExtra("program_data");
        setTitle(chapter.getTitle());
        String link = chapter.getDownloadLink();
        ((WebView) findViewById(R.id.document))
                .loadUrl(link.startsWith("http") ? link : Uri.fromFile(new File(link)).toString());
    }
}
