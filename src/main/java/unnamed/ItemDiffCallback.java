/*
 * Lets DiffUtil compare list items of one of two types, picked by kind. Kind 0 treats BookFile
 * items as the same item when their SHA-1 strings match. Any other kind treats FileItem items as
 * the same when their paths match. Contents are compared with each type's equals.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

public final class ItemDiffCallback extends DiffUtil.ItemCallback
{
    /**
     * Only 0 selects BookFile; every other value casts to FileItem, so the list must hold that
     * type.
     */
    public final int kind;
    
    public ItemDiffCallback(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final boolean areContentsTheSame(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                return ((BookFile)o).equals((BookFile)o2);
            default:
                return ((FileItem)o).equals((FileItem)o2);
        }
    }
    
    @Override
    public final boolean areItemsTheSame(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                return ((BookFile)o).getSha1().equals(((BookFile)o2).getSha1());
            default:
                return ((FileItem)o).path.equals(((FileItem)o2).path);
        }
    }
}
