/*
 * Turns matched diagonal runs (snakes) between an old list and a new list into two per-position
 * lookup tables. Each entry packs the other list's position in its high bits and a 4-bit flag in
 * its low bits. The flags are 1 for same contents, 2 for changed contents, 4 for moved and
 * changed, 8 for moved and unchanged, and 0 for unmatched. The constructor pads the snakes with
 * sentinels, marks every diagonal position, then pairs leftover old items with leftover new items.
 * findAndRemoveSnake adjusts recorded positions as updates are replayed.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DiffResult {
    public final Holder callback;
    public final ArrayList snakes;
    public final int[] oldToNewIndex;
    public final int[] newToOldIndex;
    public final int oldSize;
    public final int newSize;
    public final boolean detectMoves;

    /**
     * The arrays must be at least oldSize and newSize long; they are zeroed and written in place,
     * so the caller's arrays become the tables.
     */
    public DiffResult(final Holder callback, final ArrayList snakes, final int[] oldToNewIndex, final int[] newToOldIndex) {
        this.snakes = snakes;
        this.oldToNewIndex = oldToNewIndex;
        this.newToOldIndex = newToOldIndex;
        Arrays.fill(this.oldToNewIndex, 0);
        Arrays.fill(this.newToOldIndex, 0);
        this.callback = callback;
        DiffState state = (DiffState) callback.state;
        oldSize = ((List) state.oldList).size();
        newSize = ((List) state.newList).size();
        detectMoves = true;
        DiffSnake snake = snakes.isEmpty() ? null : (DiffSnake) snakes.get(0);
        // A leading zero-size snake at (0,0) makes the gap scans below start from the first items.
        if (snake == null || snake.x != 0 || snake.y != 0) {
            this.snakes.add(0, new DiffSnake(0, 0, 0));
        }
        // A trailing zero-size snake at (oldSize,newSize) makes the last gap run to the ends of
        // both lists.
        this.snakes.add(new DiffSnake(oldSize, newSize, 0));

        for (Object item : this.snakes) {
            DiffSnake snake1 = (DiffSnake) item;
            for (int offset = 0; offset < snake1.size; offset++) {
                int oldPos = snake1.x + offset;
                int newPos = snake1.y + offset;
                int contentFlag = callback.areContentsTheSame(oldPos, newPos) ? 1 : 2;
                int flag = contentFlag;
                // For example, old 3 matched to new 5 with the same contents stores 5<<4|1 = 81
                // here and 3<<4|1 = 49 in the reverse table.
                this.oldToNewIndex[oldPos] = newPos << 4 | flag;
                this.newToOldIndex[newPos] = oldPos << 4 | flag;
            }
        }

        if (detectMoves) {
            int i = 0;
            for (Object entry : this.snakes) {
                DiffSnake snake1 = (DiffSnake) entry;
                // Only old positions in the gap before this snake are checked; positions inside
                // snakes were marked above.
                while (i < snake1.x) {
                    if (this.oldToNewIndex[i] == 0) {
                        int posX = i;
                        int posY = 0;
                        // Look for an unmatched new item that is the same as the old one at posX.
                        search:
                        for (Object o : this.snakes) {
                            DiffSnake snake2 = (DiffSnake) o;
                            while (posY < snake2.y) {
                                if (this.newToOldIndex[posY] == 0) {
                                    if (callback.areItemsTheSame(posX, posY)) {
                                        int moveFlag = callback.areContentsTheSame(posX, posY) ? 8 : 4;
                                        this.oldToNewIndex[posX] = (posY << 4) | moveFlag;
                                        this.newToOldIndex[posY] = (posX << 4) | moveFlag;
                                        break search;
                                    }
                                }
                                posY++;
                            }
                            // Skips past each snake, so the new-side search also visits only gap
                            // positions.
                            posY = snake2.size + snake2.y;
                        }
                    }
                    i++;
                }
                i = snake1.size + snake1.x;
            }
        }
    }

    /**
     * Removes and returns the first record with the given position and removal kind, or null if
     * none matches. Every record after the match has currentPos moved down by one for a removal or
     * up by one for an insert, while earlier records are untouched.
     */
    public static DiffSnakeRecord findAndRemoveSnake(ArrayDeque snakeList, int posInOwnerList, boolean removal) {
        Iterator iter = snakeList.iterator();
        DiffSnakeRecord snake = null;
        while (iter.hasNext()) {
            DiffSnakeRecord candidate = (DiffSnakeRecord) iter.next();
            if (candidate.posInOwnerList == posInOwnerList && candidate.removal == removal) {
                snake = candidate;
                iter.remove();
                break;
            }
        }
        while (iter.hasNext()) {
            DiffSnakeRecord other = (DiffSnakeRecord) iter.next();
            if (removal) {
                other.currentPos--;
            } else {
                other.currentPos++;
            }
        }
        return snake;
    }

}
