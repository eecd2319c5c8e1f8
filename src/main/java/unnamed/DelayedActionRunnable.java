/*
 * Runs a deferred action on a metadata editor's activity, chosen by the action code. Code 0 makes
 * the activity's progress layout visible. Any other code clears the editor's ActivityRef unless
 * the activity is finishing. Both branches skip the work when the editor holds no ActivityRef, and
 * the default branch casts the editor's context to Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;

public final class DelayedActionRunnable implements Runnable {
	public final int action;

	public final MetaEditorTask owner;

	public DelayedActionRunnable(MetaEditorTask metaEditorTask, int action) {
		this.action = action;
		this.owner = metaEditorTask;
	}

	@Override
	public final void run() {
		switch (this.action) {
			case 0: {
				ActivityRef activityRef = this.owner.editor.activityRef;
				if (activityRef != null)
					activityRef.activity.binding.progressLayout.root.setVisibility(View.VISIBLE);
				break;
			}
			default: {
				DjvuMetaEditor djvuMetaEditor = this.owner.editor;
				Context context = djvuMetaEditor.getContext();
				if (!((Activity) context).isFinishing()) {
					ActivityRef activityRef = djvuMetaEditor.activityRef;
					if (activityRef != null)
						activityRef.clear();
				}
				break;
			}
		}
	}
}
