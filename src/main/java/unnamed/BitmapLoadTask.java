/*
 * Renders a reduced thumbnail of one page and passes the outcome back through an event bus as
 * further tasks of the same class. A type 0 task reads the page size from the document view,
 * scales it down and renders into target.bitmap. It then posts one follow-up: 1 when the document
 * is gone or recycled, 2 for a page with no size, 3 for a render failure, 4 for a bitmap failure
 * and 5 on success. The other types only touch the progress bar and image view held in target. All
 * tasks for one page share the same BitmapLoadRequest, so type 0 must fill width, height and
 * bitmap before the type 5 task reads them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.ref.Reference;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.pdfviewer.PdfView;

public final class BitmapLoadTask implements Runnable {
    /**
     * Selects the branch in run: 0 does the work, 1 to 4 end the progress, and any other value
     * shows the bitmap.
     */
    public final int taskType;
    /**
     * Shared between the type 0 task and the follow-ups it posts; type 0 writes its width, height
     * and bitmap fields.
     */
    public final BitmapLoadRequest target;


    public BitmapLoadTask(BitmapLoadRequest target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (taskType) {
            case 0: {
                EventBus eventBus = target.eventBus;
                Reference docRef = target.documentRef;

                // The document view is reached through a Reference that can be cleared, so it is
                // read again before each use.
                if (docRef.get() == null) {
                    eventBus.post(new BitmapLoadTask(target, 1));
                    return;
                }

                PageDimensions pageDims = null;
                // A recycled view leaves pageDims null; a view without a layout yields 0 by 0,
                // which the check below treats as no size.
                if ((docRef.get() != null) && !((PdfView) docRef.get()).recycled) {
                    DjvuPageLayout layout = ((PdfView) docRef.get()).documentState;
                    if (layout == null) {
                        pageDims = new PageDimensions(0.0F, 0.0F);
                    } else {
                        pageDims = layout.getPageSize(target.pageIndex);
                    }
                }

                if ((pageDims != null) && !(pageDims.height <= 0.0F) && !(pageDims.width <= 0.0F)) {
                    float width = pageDims.width;
                    int dimension;
                    // Pages under 512 keep their size and larger ones are halved, so a width of
                    // 1200 becomes 600 while 400 stays 400.
                    if (width < 512.0F) {
                        dimension = (int) width;
                    } else {
                        dimension = (int) (width / 2.0F);
                    }

                    target.width = dimension;

                    float height = pageDims.height;
                    if (height < 512.0F) {
                        dimension = (int) height;
                    } else {
                        dimension = (int) (height / 2.0F);
                    }

                    target.height = dimension;
                    if ((dimension > 0) && (target.width > 0)) {
                        // Compact requests aim at a tenth of the available space, others at a
                        // seventh.
                        boolean isLight = target.compact;
                        // At least 1, so the halving below ends also when the strip has no size yet.
                        int heightLevel = Math.max(1, isLight ? target.availableHeight / 10 : target.availableHeight / 7);
                        int widthLevel = Math.max(1, isLight ? target.availableWidth / 10 : target.availableWidth / 7);

                        // Scale doubles while both halves, divided by it, still reach their
                        // targets. With availableHeight 1400 and availableWidth 700 the targets
                        // are 200 and 100. A 600 by 850 page gives halves 300 and 425, so scale
                        // goes 1, 2, 4 and the bitmap becomes 150 by 212.
                        int scale = 1;
                        if ((target.height > heightLevel) || (target.width > widthLevel)) {
                            int halfHeight = target.height / 2;
                            int halfWidth = target.width / 2;

                            while ((halfHeight / scale >= heightLevel) && (halfWidth / scale >= widthLevel)) {
                                scale *= 2;
                            }
                        }

                        target.height /= scale;
                        target.width /= scale;

                        try {
                            // This blank white RGB_565 bitmap is kept if the view is gone by now;
                            // otherwise the rendered page replaces it.
                            target.bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.RGB_565);
                            target.bitmap.eraseColor(Color.WHITE);
                            if ((docRef.get() != null) && !((PdfView) docRef.get()).recycled) {
                                try {
                                    target.bitmap = ((PdfView) docRef.get()).renderPageBitmap(target.pageIndex, Bitmap.Config.RGB_565, target.width, target.height);
                                } catch (Exception | OutOfMemoryError renderError) {
                                    eventBus.post(new BitmapLoadTask(target, 3));
                                    return;
                                }
                            } else {
                                // Without a document view the blank bitmap stays, and the progress
                                // bar is hidden here.
                                View progressBar = (ProgressBar) target.progressBarRef.get();
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        } catch (OutOfMemoryError | RuntimeException error) {
                            eventBus.post(new BitmapLoadTask(target, 4));
                        }

                        // После исключений проверяем и шлём успех
                        if (target.bitmap != null) {
                            eventBus.post(new BitmapLoadTask(target, 5));
                        }
                    } else {
                        eventBus.post(new BitmapLoadTask(target, 2));
                    }
                } else {
                    // A recycled document ends the progress as a collected one does; a page of no size is an error.
                    eventBus.post(new BitmapLoadTask(target, pageDims == null ? 1 : 2));
                }
                break;
            }
            case 1: {
                // Views are reached through references that may be cleared, so each use checks for
                // null.
                View progressBar = (ProgressBar) target.progressBarRef.get();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            }

            case 2:
            case 3:
            case 4: {
                View progressBar = (ProgressBar) target.progressBarRef.get();
                if (progressBar != null) {
                    // The error toast needs the progress bar still present; if its reference is
                    // cleared, no error is shown.
                    Toast.makeText(progressBar.getContext().getApplicationContext(), R.string.error_render_page, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
                break;
            }

            default : {
                View progressBar;
                ImageView imageView;
                // Reached for type 5 and any other unhandled type; nothing happens when no bitmap
                // was made.
                if (target.bitmap != null) {
                    progressBar = (ProgressBar) target.progressBarRef.get();
                    imageView = (ImageView) target.imageViewRef.get();

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (imageView != null) {
                        imageView.setImageBitmap(target.bitmap);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
