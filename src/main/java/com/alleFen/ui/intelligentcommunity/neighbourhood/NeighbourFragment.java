/*
 * The neighbourhood home: a NeighbourListHelper over fragment_neighbour lists all articles page by
 * page with like and comment. Three buttons open my articles, my messages and publishing. The
 * helper's hooks become presenter requests, and the public callbacks pass results back to it. The
 * presenter is attached in onCreateView and detached in onDestroyView, so it lives with the view
 * rather than the fragment. The first load comes from onResume rather than onCreateView, and each
 * later return to the fragment reloads from page one.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourPresenter;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** The neighbourhood: all articles by page, like and comment; my articles, messages and publishing. */
public class NeighbourFragment extends BaseMvpFragment {

    /** the category the list shows: "0" for all of them */
    private static final String ALL = "0";
    private final NeighbourPresenter presenter = new NeighbourPresenter();
    NeighbourListHelper list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_neighbour, container, false);
        presenter.attachView(this);
        // false hides the delete control; this fragment gives no delete hook.
        list = new NeighbourListHelper(root, false) {
            @Override
            protected void load(int page) {
                // Always the ALL category "0"; no page size is sent, unlike on the category and
                // my-article screens.
                presenter.getNeighbourList(SHTApp.ticket, ALL, String.valueOf(page));
            }

            @Override
            protected void zan(NeighbourBean.DataListBean bean, int position) {
                presenter.articleZan(bean.getAricle_id(), String.valueOf(bean.getMezan()), position, bean);
            }

            @Override
            protected void comment(NeighbourBean.DataListBean bean, int position, String fid, String toUid, String content, String fNickname) {
                presenter.neighbourComment(SHTApp.ticket, bean.getAricle_id(), fid, toUid, content, bean, position, fNickname);
            }
        };
        root.findViewById(R.id.btn_mine).setOnClickListener(v -> startActivity(new Intent(getActivity(), NeighbourMyListActivity.class)));
        root.findViewById(R.id.btn_msg).setOnClickListener(v -> startActivity(new Intent(getActivity(), NeighbourMsgListActivity.class)));
        // The publish screen's result code is not read; the list sees a new article through the
        // reload in onResume.
        root.findViewById(R.id.btn_publish).setOnClickListener(v -> startActivity(new Intent(getActivity(), NeighbourPublishActivity.class)));
        return root;
    }

    /** the first page, again on each return (an article published or deleted meanwhile shows) */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading here resets the list to page one on every resume, dropping any pages loaded
        // with the more button.
        list.reload();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    public void loadDataSuccessList(BaseListEntity<NeighbourBean.DataListBean> entity) {
        list.loadDataSuccessList(entity);
    }

    public void neighbourResult(NeighbourBean result) {
        list.neighbourResult(result);
    }

    public void articleZanSuccess(int position, ArticleZanBean result, NeighbourBean.DataListBean bean, String is_mezan) {
        list.articleZanSuccess(position, result, bean, is_mezan);
    }

    public void neighbourPinglunSuccess(NeighboutPinglunBean result, NeighbourBean.DataListBean bean, int position, String fNickname) {
        list.neighbourPinglunSuccess(result, bean, position, fNickname);
    }
}
