/*
 * Shows the panel layout inside this LinearLayout and follows the lifecycle of the Context it is
 * built with, which must be a LifecycleOwner. The constructor chain registers the view as an
 * observer. onCreate inflates the panel, checks that its barrier, two buttons and recycler exist,
 * stores them in the binding, sets a LogAdapter on the recycler and gives each button a
 * ViewClickListener with its own index. onResume posts refreshTask to the main-thread Handler, and
 * onPause and onDestroy remove any pending post of it.
 */
package io.github.obriza.debuglogger.ui;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import unnamed.InformationPanelBinding;
import unnamed.LogAdapter;
import unnamed.TaskRunnable;
import unnamed.ThrowHelpers;
import unnamed.ViewClickListener;

import ru.quavilio.djvureaderdocviewer.R;

public final class DebugLogger extends LinearLayout implements DefaultLifecycleObserver {
  public static final int INITIAL_STATE = 0;
  public InformationPanelBinding binding;
  public LogAdapter adapter;
  /**
   * Bound to the main looper, so refreshTask runs on the UI thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Kept as one instance because removeCallbacks in onPause and onDestroy removes only pending
   * posts of this same Runnable object.
   */
  public final TaskRunnable refreshTask = new TaskRunnable(3, this);

  public DebugLogger(@NonNull Context context) {
    this(context, null);
  }

  public DebugLogger(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DebugLogger(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    // The cast throws ClassCastException unless the Context is a LifecycleOwner. The lifecycle
    // registry then delivers onCreate and later events, replaying the ones already passed if the
    // owner is further along.
    super(context, attrs, defStyleAttr);
    ((LifecycleOwner) context).getLifecycle().addObserver(this);
  }

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    mainHandler.removeCallbacks(refreshTask);
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
  }

  @Override
  public final void onStop(LifecycleOwner owner) {
  }

  @Override
  public final void onPause(LifecycleOwner owner) {
    mainHandler.removeCallbacks(refreshTask);
  }

  @Override
  public final void onResume(LifecycleOwner owner) {
    mainHandler.post(refreshTask);
  }

  @Override
  public final void onCreate(LifecycleOwner owner) {
    // The parent is passed so the root gets this layout's LayoutParams, but attachToRoot is false,
    // so addView on the next line is what attaches it.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.debug_logger_panel, this, false);
    addView(rootView);
    // id of the view that is checked next; reported if it is missing
    int missingId = R.id.debug_barrier;
    // Each lookup sets missingId before it runs, so the first null result leaves that view's id
    // for the message below. The barrier is only checked for presence and is not stored.
    if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.debug_barrier) != null) {
      missingId = R.id.btn_debug_clear;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_debug_clear);
      if (firstButton != null) {
        missingId = R.id.btn_debug_copy;
        Button secondButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_debug_copy);
        if (secondButton != null) {
          missingId = R.id.rv_debug_log;
          RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_debug_log);
          if (recycler != null) {
            // The layout root must be a ConstraintLayout or this cast throws. The binding is set
            // before the adapter and listeners are attached through it.
            this.binding = new InformationPanelBinding((ConstraintLayout) rootView, firstButton, secondButton, recycler, 5);
            LogAdapter adapter = this.adapter = new LogAdapter(0);
            InformationPanelBinding binding = this.binding;
            if (binding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }

            binding.recycler.setAdapter(adapter);
            binding = this.binding;
            if (binding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }

            binding.firstButton.setOnClickListener(new ViewClickListener(this, 0));
            binding = this.binding;
            if (binding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }

            binding.secondButton.setOnClickListener(new ViewClickListener(this, 1));
            return;
          }
        }
      }
    }

    // Reached only when one of the lookups returned null, and the message carries that view's full
    // resource name.
    ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
