/*
 * Full-width bottom sheet in which the user picks one sector label and one period label, and gets
 * both back through SettingsListener. newInstance stores a PreferenceMappingBean under
 * "mapping_bean". initView reads the bean, finds the two LabelsView groups and the OK button,
 * fills each group from the bean and preselects the entries that match the strings given to
 * setSelection, then connects OK. setSelection therefore has to be called before the view is built
 * for the preselection to take effect. OK passes the first selected item of each group to the
 * listener and closes the dialog.
 */
package com.cytedor.qzhitou.ui.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.DisplayUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.bean.MappingModel;
import com.cytedor.qzhitou.entity.bean.PreferenceMappingBean;
import com.cytedor.qzhitou.ui.widgets.dialog.base.view.BaseDialog;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class PreferredSettingsDialog extends BaseDialog {

    private LabelsView typeLabels;
    private LabelsView dateLabels;
    private TextView okButton;
    /**
     * Tags set by setSelection, read once in fillLabels to find the index to preselect. They stay
     * null if setSelection is never called.
     */
    private String period, sector;
    private PreferenceMappingBean mappingBean;
    private SettingsListener listener;

    public interface SettingsListener {
        void onSettingsSelected(MappingModel sector, MappingModel period);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_preferred_seeting;
    }

    private void fillLabels() {
        ArrayList<MappingModel> sectors = mappingBean.getSector();
        // The bean maps the stored sector tag to a position in its sector list, and that position
        // becomes the preselected label.
        int typeSelection = mappingBean.getSectorIndex(sector);
        // Each label shows the model's name. The group keeps the MappingModel objects themselves,
        // so onOkClicked can read the selection back as models.
        typeLabels.setLabels(sectors, (label, position, data) -> data.getName());
        typeLabels.setSelects(typeSelection);
        ArrayList<MappingModel> periods = mappingBean.getRegion();
        int dateSelection = mappingBean.getPeriodIndex(period);
        dateLabels.setLabels(periods, (label, position, data) -> data.getName());
        dateLabels.setSelects(dateSelection);
    }

    private void bindListeners() {
        okButton.setOnClickListener(this::onOkClicked);
    }

    private void findViews(View contentView) {
        typeLabels = contentView.findViewById(R.id.label_type);
        dateLabels = contentView.findViewById(R.id.label_date);
        okButton = contentView.findViewById(R.id.btn_ok);
    }

    private void onOkClicked(View view) {
        if (listener != null) {
            // getSelectLabelDatas returns the models behind the selected labels, not their
            // displayed text.
            List<MappingModel> selectedTypes = typeLabels.getSelectLabelDatas();
            List<MappingModel> selectedDates = dateLabels.getSelectLabelDatas();
            // Only element 0 of each selection list is passed on, so each group yields a single
            // model.
            listener.onSettingsSelected(selectedTypes.get(0), selectedDates.get(0));
        }
        dismiss();
    }

    public static PreferredSettingsDialog newInstance(PreferenceMappingBean mappingBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mapping_bean", mappingBean);
        PreferredSettingsDialog dialog = new PreferredSettingsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    public void setSelection(String sectorTag, String period) {
        this.sector = sectorTag;
        this.period = period;
    }

    @Override
    protected void initView(View contentView) {
        // This has to run before fillLabels, which reads mappingBean.
        mappingBean = getArguments().getParcelable("mapping_bean");
        findViews(contentView);
        fillLabels();
        bindListeners();
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    public int getWidth() {
        // The width comes from the application context's screen size, so the sheet spans the full
        // screen.
        return DisplayUtils.getScreenWidth(BaseApplication.getInstance());
    }

    /**
     * Places the full-width sheet at the bottom edge.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
