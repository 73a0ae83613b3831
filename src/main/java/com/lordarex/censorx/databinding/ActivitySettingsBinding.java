/*
 * Binds the views of the activity_settings layout into seventeen typed fields: two buttons, two
 * radio groups with their five radio buttons, two switches, two sliders and four text views for
 * values and statistics. The inflate methods build the layout and pass its root to bind, which can
 * also take a root inflated elsewhere. bind looks up each view by resource id and returns an
 * instance only when all are present; the first missing one aborts with a NullPointerException
 * carrying its resource name. The layout root is cast to NestedScrollView, so the layout must use
 * that as its top view.
 */
package com.lordarex.censorx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.censorx.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; every public field below refers to a view somewhere beneath
     * it.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * All public view fields are final, set once by the constructor, and non-null, because bind
     * creates an instance only after every lookup succeeds.
     */
    @NonNull
    public final MaterialButton btnFeedback;

    @NonNull
    public final MaterialButton btnResetSession;

    /**
     * The censor radio buttons are exposed alongside censorGroup, so a caller can reach both the
     * group and each single choice; modeGroup is exposed the same way together with modeInfinity
     * and modePro.
     */
    @NonNull
    public final MaterialRadioButton censorBlur;

    @NonNull
    public final MaterialRadioButton censorBox;

    @NonNull
    public final RadioGroup censorGroup;

    @NonNull
    public final MaterialRadioButton censorPixel;

    /**
     * Each slider has its own value text view, txtIntervalValue and txtThresholdValue, as a
     * separate field; nothing in this binding links a slider's value to its label.
     */
    @NonNull
    public final Slider intervalSlider;

    @NonNull
    public final RadioGroup modeGroup;

    @NonNull
    public final MaterialRadioButton modeInfinity;

    @NonNull
    public final MaterialRadioButton modePro;

    @NonNull
    public final MaterialSwitch switchAudioMute;

    @NonNull
    public final MaterialSwitch switchEnabled;

    @NonNull
    public final Slider thresholdSlider;

    @NonNull
    public final TextView txtIntervalValue;

    @NonNull
    public final TextView txtStatsSession;

    @NonNull
    public final TextView txtStatsTotal;

    @NonNull
    public final TextView txtThresholdValue;

    /**
     * Private, so the only way to get an instance is through bind after all seventeen views have
     * been found.
     */
    private ActivitySettingsBinding(
        @NonNull NestedScrollView rootView,
        @NonNull MaterialButton btnFeedback,
        @NonNull MaterialButton btnResetSession,
        @NonNull MaterialRadioButton censorBlur,
        @NonNull MaterialRadioButton censorBox,
        @NonNull RadioGroup censorGroup,
        @NonNull MaterialRadioButton censorPixel,
        @NonNull Slider intervalSlider,
        @NonNull RadioGroup modeGroup,
        @NonNull MaterialRadioButton modeInfinity,
        @NonNull MaterialRadioButton modePro,
        @NonNull MaterialSwitch switchAudioMute,
        @NonNull MaterialSwitch switchEnabled,
        @NonNull Slider thresholdSlider,
        @NonNull TextView txtIntervalValue,
        @NonNull TextView txtStatsSession,
        @NonNull TextView txtStatsTotal,
        @NonNull TextView txtThresholdValue
    ) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.btnResetSession = btnResetSession;
        this.censorBlur = censorBlur;
        this.censorBox = censorBox;
        this.censorGroup = censorGroup;
        this.censorPixel = censorPixel;
        this.intervalSlider = intervalSlider;
        this.modeGroup = modeGroup;
        this.modeInfinity = modeInfinity;
        this.modePro = modePro;
        this.switchAudioMute = switchAudioMute;
        this.switchEnabled = switchEnabled;
        this.thresholdSlider = thresholdSlider;
        this.txtIntervalValue = txtIntervalValue;
        this.txtStatsSession = txtStatsSession;
        this.txtStatsTotal = txtStatsTotal;
        this.txtThresholdValue = txtThresholdValue;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is inflated detached and
        // without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching: with true, LayoutInflater returns the parent
        // rather than the inflated root, and bind needs the root; the parent still provides layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // Attaching is done by hand, which requires a non-null parent whenever attachToParent is
        // true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // On the first missing view, id keeps its resource id for the error below.
        int id;
        // A failed lookup breaks out of this block past the return, so the throw is reached only
        // with id holding the missing view's resource id.
        missingId: {
            // Lookups run in alphabetical order of id name, so when several views are absent the
            // one reported is the first in that order, for example btnResetSession before
            // censorGroup.
            id = R.id.btnFeedback;
            MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
                break missingId;
            }

            id = R.id.btnResetSession;
            MaterialButton btnResetSession = ViewBindings.findChildViewById(rootView, id);
            if (btnResetSession == null) {
                break missingId;
            }

            // Each radio button is looked up from rootView rather than through its RadioGroup.
            id = R.id.censorBlur;
            MaterialRadioButton censorBlur = ViewBindings.findChildViewById(rootView, id);
            if (censorBlur == null) {
                break missingId;
            }

            id = R.id.censorBox;
            MaterialRadioButton censorBox = ViewBindings.findChildViewById(rootView, id);
            if (censorBox == null) {
                break missingId;
            }

            id = R.id.censorGroup;
            RadioGroup censorGroup = ViewBindings.findChildViewById(rootView, id);
            if (censorGroup == null) {
                break missingId;
            }

            id = R.id.censorPixel;
            MaterialRadioButton censorPixel = ViewBindings.findChildViewById(rootView, id);
            if (censorPixel == null) {
                break missingId;
            }

            id = R.id.intervalSlider;
            Slider intervalSlider = ViewBindings.findChildViewById(rootView, id);
            if (intervalSlider == null) {
                break missingId;
            }

            id = R.id.modeGroup;
            RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
            if (modeGroup == null) {
                break missingId;
            }

            id = R.id.modeInfinity;
            MaterialRadioButton modeInfinity = ViewBindings.findChildViewById(rootView, id);
            if (modeInfinity == null) {
                break missingId;
            }

            id = R.id.modePro;
            MaterialRadioButton modePro = ViewBindings.findChildViewById(rootView, id);
            if (modePro == null) {
                break missingId;
            }

            id = R.id.switchAudioMute;
            MaterialSwitch switchAudioMute = ViewBindings.findChildViewById(rootView, id);
            if (switchAudioMute == null) {
                break missingId;
            }

            id = R.id.switchEnabled;
            MaterialSwitch switchEnabled = ViewBindings.findChildViewById(rootView, id);
            if (switchEnabled == null) {
                break missingId;
            }

            id = R.id.thresholdSlider;
            Slider thresholdSlider = ViewBindings.findChildViewById(rootView, id);
            if (thresholdSlider == null) {
                break missingId;
            }

            id = R.id.txtIntervalValue;
            TextView txtIntervalValue = ViewBindings.findChildViewById(rootView, id);
            if (txtIntervalValue == null) {
                break missingId;
            }

            id = R.id.txtStatsSession;
            TextView txtStatsSession = ViewBindings.findChildViewById(rootView, id);
            if (txtStatsSession == null) {
                break missingId;
            }

            id = R.id.txtStatsTotal;
            TextView txtStatsTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtStatsTotal == null) {
                break missingId;
            }

            id = R.id.txtThresholdValue;
            TextView txtThresholdValue = ViewBindings.findChildViewById(rootView, id);
            if (txtThresholdValue == null) {
                break missingId;
            }

            // The cast throws ClassCastException if activity_settings has a root other than
            // NestedScrollView, even after every child view was found.
            return new ActivitySettingsBinding((NestedScrollView) rootView, btnFeedback,
                    btnResetSession, censorBlur, censorBox, censorGroup, censorPixel, intervalSlider,
                    modeGroup, modeInfinity, modePro, switchAudioMute, switchEnabled, thresholdSlider,
                    txtIntervalValue, txtStatsSession, txtStatsTotal, txtThresholdValue);
        }
        // getResourceName gives the package:type/entry form, so a missing thresholdSlider is
        // reported as Missing required view with ID: com.lordarex.censorx:id/thresholdSlider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
