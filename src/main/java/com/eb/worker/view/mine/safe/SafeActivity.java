/*
 * Shows an insurance menu with two entries that fetches nothing, so initData only hides the
 * loading layout. Tapping either entry opens SafePicDocumentActivity with a type extra: "2" for
 * the photo entry and "1" for the document entry.
 */
package com.eb.worker.view.mine.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

public class SafeActivity extends BaseActivity {

    @Bind(R.id.safe_photo)
    OptingView safePhoto;
    @Bind(R.id.safe_document)
    OptingView safeDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "保险箱";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    /**
     * Both entries share this handler, which picks the type from the clicked view's id; any other
     * id does nothing.
     */
    @OnClick({R.id.safe_photo, R.id.safe_document})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.safe_photo:
                //保险凭证
                jumpView("2");
                break;
            case R.id.safe_document:
                //保险单据
                jumpView("1");
                break;
        }
    }

    /**
     * Both entries open the same screen, and only the type string differs, which
     * SafePicDocumentActivity reads from the intent.
     */
    private void jumpView(String type) {
        Intent intent = new Intent(getApplicationContext(), SafePicDocumentActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
