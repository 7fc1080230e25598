/*
 * Lets the user type a drug name, keeps the field in upper case, sends each non-empty upper-cased
 * text to the presenter and lists the drugs it returns. The presenter answers through
 * showHideProgress, updateList and clearList. Row taps reach the fragment through the adapter's
 * Callback and are passed on to the presenter's onClickDrug. An empty result clears the list and
 * shows a "no drugs found" message instead. showError has no effect.
 */
package tr.gov.dalrolix.itsmobil.ui.search.byname;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseFragment;
import tr.gov.dalrolix.itsmobil.ui.common.listener.TextWatcher;

public class SearchByNameFragment extends BaseFragment implements SearchByNameContract.View, SearchByNameAdapter.Callback {

    @BindView(R.id.relative_layout_main)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_text_name)
    EditText editTextName;
    @BindView(R.id.progress)
    MaterialProgressBar progress;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    private SearchByNameAdapter mAdapter;
    private SearchByNameContract.Presenter mPresenter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_search_by_name;
    }

    @Override
    protected void setUpUi(Bundle savedInstanceState) {
        setUpEditText();
        setUpRecyclerView();
    }

    private void setUpEditText() {
        editTextName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends no query, so erasing the field does not update the list; the
                // null check lets typing before setPresenter pass silently.
                if (s != null && s.toString().length() > 0 && mPresenter != null) {
                    mPresenter.onNameChanged(s.toString().toUpperCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                // The text is rewritten only when it holds lower-case letters; setText fires this
                // watcher again, and that second pass finds upper-case text and stops, so the
                // rewrite cannot loop.
                if (!text.equals(text.toUpperCase())) {
                    String capitalized = text.toUpperCase();
                    editTextName.setText(capitalized);
                }
                // setText moves the cursor to the start, so it is put back at the end; this also
                // runs on ordinary edits, so an insertion in the middle sends the cursor to the
                // end.
                editTextName.setSelection(editTextName.getText().length());
            }
        });
    }

    private void setUpRecyclerView() {
        mAdapter = new SearchByNameAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With motion event splitting off, touches are not split across children, so two rows
        // cannot be tapped at the same moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setAdapter(mAdapter);
    }

    public void setPresenter(SearchByNameContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showHideProgress(boolean isVisible) {
        progress.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void updateList(List<Drug> drugList) {
        // An empty result empties the adapter and shows the message; getContext is null while the
        // fragment is detached, and then the message is skipped.
        if (drugList.isEmpty()) {
            clearList();
            if (getContext() != null) {
                textViewMessage.setText(getContext().getResources().getString(R.string.no_drugs_found));
                textViewMessage.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            mAdapter.updateDrugList(drugList);
            textViewMessage.setVisibility(android.view.View.GONE);
        }

    }

    @Override
    public void clearList() {
        // A new list is passed each time because the adapter keeps the list object it is given.
        mAdapter.updateDrugList(new ArrayList<Drug>());
        textViewMessage.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showError() {
    }

    @Override
    public void onClickDrug(Drug drug) {
        // mPresenter is used without a null check here, unlike in the text watcher.
        mPresenter.onClickDrug(drug);
    }
}
