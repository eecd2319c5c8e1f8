#!/bin/sh
# Regenerates the DjVu test samples in this folder (sample.djvu, outline.djvu, not-djvu.djvu).
# Needs only python3 (to write PBM/PGM images) and djvulibre-bin (cjb2, c44, djvm, djvused).
# Coordinates below are DjVu ones: pixels, origin at the BOTTOM-left corner of the page.
set -eu
cd "$(dirname "$0")"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT

# Page images: black boxes (x, y from the TOP-left, w, h) on white, written as PBM (P4) or
# PGM (P5, with a light grey band so page 3 also has grey levels).
python3 - "$tmp" <<'PY'
import sys
def page(path, w, h, boxes, grey=False):
    px = [[0] * w for _ in range(h)]
    for (x, y, bw, bh) in boxes:
        for r in range(y, y + bh):
            for c in range(x, x + bw):
                px[r][c] = 1
    with open(path, "wb") as f:
        if grey:
            f.write(b"P5\n%d %d\n255\n" % (w, h))
            f.write(bytes(0 if px[r][c] else (200 if 700 <= r < 760 else 255)
                          for r in range(h) for c in range(w)))
        else:
            f.write(b"P4\n%d %d\n" % (w, h))
            for r in range(h):
                row = bytearray((w + 7) // 8)
                for c in range(w):
                    if px[r][c]:
                        row[c // 8] |= 0x80 >> (c % 8)
                f.write(bytes(row))
d = sys.argv[1]
# page 1, 600x800: two text lines at the top, a large block in the middle, two link buttons
page(d + "/p1.pbm", 600, 800, [(50, 60, 100, 40), (170, 60, 90, 40), (280, 60, 120, 40),
     (50, 120, 120, 40), (190, 120, 70, 40), (280, 120, 80, 40),
     (100, 300, 200, 200), (50, 620, 200, 80), (300, 620, 250, 80)])
# page 2, 800x600: one text line, a block in the lower right corner
page(d + "/p2.pbm", 800, 600, [(100, 100, 160, 40), (280, 100, 90, 40), (390, 100, 90, 40),
     (500, 300, 250, 250)])
# page 3, 600x800 (greyscale): one text line near the bottom, a tall bar on the right
page(d + "/p3.pgm", 600, 800, [(60, 650, 140, 40), (220, 650, 130, 40), (370, 650, 50, 40),
     (450, 100, 100, 500)], grey=True)
PY
cjb2 -dpi 100 "$tmp/p1.pbm" "$tmp/p1.djvu"
cjb2 -dpi 100 "$tmp/p2.pbm" "$tmp/p2.djvu"
c44 -dpi 100 -slice 72+11 "$tmp/p3.pgm" "$tmp/p3.djvu"
djvm -c sample.djvu "$tmp/p1.djvu" "$tmp/p2.djvu" "$tmp/p3.djvu"

djvused sample.djvu -s -e '
select 1
set-txt
(page 0 0 600 800
  (line 50 700 400 740
    (word 50 700 150 740 "Hello") (word 170 700 260 740 "DjVu") (word 280 700 400 740 "world"))
  (line 50 640 360 680
    (word 50 640 170 680 "second") (word 190 640 260 680 "line") (word 280 640 360 680 "here")))
.
set-ant
(maparea "#3" "Go to page 3" (rect 50 100 200 80))
(maparea "http://example.com/" "Example site" (rect 300 100 250 80))
.
select 2
set-txt
(page 0 0 800 600
  (line 100 460 480 500
    (word 100 460 260 500 "Another") (word 280 460 370 500 "page") (word 390 460 480 500 "text")))
.
set-ant
(maparea "#-1" "Back to page 1" (poly 500 50 750 50 750 300 500 300))
.
select 3
set-txt
(page 0 0 600 800
  (line 60 110 420 150
    (word 60 110 200 150 "Zebra") (word 220 110 350 150 "na\303\257ve") (word 370 110 420 150 "\360\235\204\236")))
.
select
set-outline
(bookmarks
  ("Chapter 1" "#1"
    ("Section 1.1" "#p2.djvu"))
  ("Chapter 2" "#3"))
.
set-meta
Title "Sample DjVu Document"
Author "Atdjvu Test Suite"
CreationDate "2021-03-04T05:06:07+00:00"
Trapped "False"
.
'

# outline.djvu: the first two page images, the word "Part" on each, on page 1 a link to a name that
# is no page and one to page 2, and an outline three levels deep whose last entry climbs back two
# levels at once.
djvm -c outline.djvu "$tmp/p1.djvu" "$tmp/p2.djvu"
djvused outline.djvu -s -e '
select 1
set-txt
(page 0 0 600 800
  (line 50 700 260 740 (word 50 700 150 740 "Part") (word 170 700 260 740 "one")))
.
set-ant
(maparea "#nowhere" "A name of no page" (rect 50 100 200 80))
(maparea "#2" "Go to page 2" (rect 300 100 250 80))
.
select 2
set-txt
(page 0 0 800 600
  (line 100 460 370 500 (word 100 460 260 500 "Part") (word 280 460 370 500 "two")))
.
select
set-outline
(bookmarks
  ("Part 1" "#1"
    ("Chapter 1" "#1"
      ("Section 1.1" "#2")))
  ("Part 2" "#2"))
.
'

printf 'This is a plain text file, not a DjVu document.\n' > not-djvu.djvu
