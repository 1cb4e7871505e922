/*
 * Lets the user publish an article: a category picked from radio buttons built from the server's
 * list, a title, text, and images picked from the gallery one at a time. Each picked image is
 * copied into the cache directory and uploaded at once. The returned URLs gather in imageUrls and
 * are sent joined by commas when publish is tapped. Publishing is refused until a category is
 * checked and the title is non-empty, and a success finishes the screen with RESULT_OK.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourPublishPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourPublishView;
import com.bumptech.glide.Glide;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Publishing: a category, a title, the text and images picked from the gallery and uploaded. */
public class NeighbourPublishActivity extends BaseMvpActivity implements NeighbourPublishView {

    static final int PICK_IMAGE = 1;
    private final NeighbourPublishPresenter presenter = new NeighbourPublishPresenter();
    /**
     * Grows by one per successful upload and is never cleared here; "u1" and "u2" go out as
     * "u1,u2", and no uploads give an empty string.
     */
    final List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighbour_publish);
        setTitle(SHTApp.getForeign("发帖"));
        presenter.attachView(this);
        findViewById(R.id.btn_pick).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.btn_publish).setOnClickListener(v -> {
            RadioGroup cates = findViewById(R.id.rg_cates);
            String title = ((EditText) findViewById(R.id.et_title)).getText().toString().trim();
            if (cates.getCheckedRadioButtonId() == View.NO_ID || title.isEmpty()) {
                showToast(SHTApp.getForeign("请选择分类并填写标题"));
                return;
            }
            // The tag holds the category id set in cateListResult, found through the checked
            // button's generated id.
            String fid = (String) findViewById(cates.getCheckedRadioButtonId()).getTag();
            presenter.neighbourPublishArticle(SHTApp.ticket, title, fid,
                    ((EditText) findViewById(R.id.et_desc)).getText().toString().trim(), TextUtils.join(",", imageUrls));
        });
        presenter.getPublishCateList(SHTApp.ticket);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /** the picked image, copied to a file, goes up */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The last path segment is reused only if it has a dot, e.g. "photo.png"; otherwise the
        // copy is named "image.jpg", giving "upload_image.jpg".
        String name = uri.getLastPathSegment() != null && uri.getLastPathSegment().contains(".") ? uri.getLastPathSegment() : "image.jpg";
        // The same name maps to the same cache file, so a later pick with that name overwrites the
        // earlier copy.
        File file = new File(getCacheDir(), "upload_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            showToast(SHTApp.getForeign("图片读取失败"));
            return;
        }
        presenter.neighbourUploadImage(file);
    }

    @Override
    public void cateListResult(PublishCateListBean result) {
        RadioGroup cates = findViewById(R.id.rg_cates);
        cates.removeAllViews();
        if (result.getCate_list() != null) {
            for (NeighbourBean.DataListBean.CateBean cate : result.getCate_list()) {
                RadioButton button = new RadioButton(this);
                // A generated id for each button lets the group report the checked one and lets
                // findViewById return it.
                button.setId(View.generateViewId());
                button.setText(cate.getCat_name());
                button.setTag(cate.getCat_id());
                cates.addView(button);
            }
        }
    }

    @Override
    public void uploadSuccess(NeighbourUploadImgBean result) {
        imageUrls.add(result.getUrl());
        ImageView image = findViewById(R.id.iv_image);
        // The one image view shows only the latest upload, though every URL is kept.
        image.setVisibility(View.VISIBLE);
        Glide.with(this).load(result.getUrl()).into(image);
    }

    @Override
    public void publishSuccess(String result) {
        showToast(SHTApp.getForeign("发布成功"));
        setResult(RESULT_OK);
        finish();
    }
}
