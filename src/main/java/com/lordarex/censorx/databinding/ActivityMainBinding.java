/*
 * Holds typed references to the views of the activity_main layout so callers reach its buttons and
 * text views without repeated lookups. Either inflate method builds the layout and hands its new
 * root to bind, or a caller passes an already inflated root straight to bind. bind resolves each
 * view by resource id in a fixed order and creates an instance only when all nine are found;
 * otherwise it throws a NullPointerException naming the first missing id. The layout root must be
 * a NestedScrollView, because bind casts it to that type.
 */
package com.lordarex.censorx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.censorx.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Every public view field is final, set once by the constructor, and non-null, because bind
     * builds an instance only after every lookup succeeds.
     */
    @NonNull
    public final MaterialButton btnFeedback;

    @NonNull
    public final MaterialButton btnSettings;

    @NonNull
    public final MaterialButton btnStart;

    @NonNull
    public final MaterialButton btnStop;

    @NonNull
    public final MaterialButton btnWebsite;

    @NonNull
    public final TextView txtCensor;

    @NonNull
    public final TextView txtMode;

    @NonNull
    public final TextView txtPermissions;

    @NonNull
    public final TextView txtStats;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private ActivityMainBinding(
        @NonNull NestedScrollView rootView,
        @NonNull MaterialButton btnFeedback,
        @NonNull MaterialButton btnSettings,
        @NonNull MaterialButton btnStart,
        @NonNull MaterialButton btnStop,
        @NonNull MaterialButton btnWebsite,
        @NonNull TextView txtCensor,
        @NonNull TextView txtMode,
        @NonNull TextView txtPermissions,
        @NonNull TextView txtStats
    ) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.btnSettings = btnSettings;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.btnWebsite = btnWebsite;
        this.txtCensor = txtCensor;
        this.txtMode = txtMode;
        this.txtPermissions = txtPermissions;
        this.txtStats = txtStats;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is inflated detached and
        // without layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because with true LayoutInflater
        // returns the parent instead of the inflated view, and bind needs the inflated root; the
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
        // true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // On the first missing view, id keeps its resource id for the error below.
        int id;
        // Each failed lookup breaks out of this labeled block past the return and lands at the
        // throw.
        missingId: {
            id = R.id.btnFeedback;
            MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.btnStart;
            MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btnStop;
            MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btnWebsite;
            MaterialButton btnWebsite = ViewBindings.findChildViewById(rootView, id);
            if (btnWebsite == null) {
                break missingId;
            }

            id = R.id.txtCensor;
            TextView txtCensor = ViewBindings.findChildViewById(rootView, id);
            if (txtCensor == null) {
                break missingId;
            }

            id = R.id.txtMode;
            TextView txtMode = ViewBindings.findChildViewById(rootView, id);
            if (txtMode == null) {
                break missingId;
            }

            id = R.id.txtPermissions;
            TextView txtPermissions = ViewBindings.findChildViewById(rootView, id);
            if (txtPermissions == null) {
                break missingId;
            }

            id = R.id.txtStats;
            TextView txtStats = ViewBindings.findChildViewById(rootView, id);
            if (txtStats == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a NestedScrollView.
            return new ActivityMainBinding((NestedScrollView) rootView, btnFeedback, btnSettings,
                    btnStart, btnStop, btnWebsite, txtCensor, txtMode, txtPermissions, txtStats);
        }
        // getResourceName gives the package:type/entry form, so a missing btnStart produces a
        // message ending in com.lordarex.censorx:id/btnStart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
