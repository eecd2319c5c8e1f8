/*
 * atdjvu.c - a small working replacement for the app's native DjVu library libatdjvu, which can't
 * be had. It implements the JNI natives of ru.quavilio.djvu.DjvuCore by handing the work to
 * Debian's libdjvulibre (ddjvuapi), and runs djvused to save metadata.
 *
 * Build (from the repository root; JAVA_HOME e.g. /usr/lib/jvm/java-17-openjdk-amd64):
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux stubs/atdjvu/atdjvu.c \
 *       -o libatdjvu.so $(pkg-config --cflags --libs ddjvuapi) -lpthread
 *
 * Handles given to Java are native heap pointers as positive jlongs; 0 (or any value <= 0)
 * means none.
 * Each open document has its own ddjvu context and a mutex taken by every native that uses it.
 * Java classes and method ids are looked up on every call and never cached, so the library
 * also works when classes come from different class loaders (e.g. Robolectric sandboxes).
 * Rectangles handed to Java are in page pixels with the origin at the top-left corner.
 */
#include <errno.h>
#include <jni.h>
#include <libdjvu/ddjvuapi.h>
#include <libdjvu/miniexp.h>
#include <limits.h>
#include <pthread.h>
#include <spawn.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_ru_quavilio_djvu_DjvuCore_##name
/* A handle is a malloc'd pointer shifted right by 3 bits (malloc results are 8-byte aligned),
   so it stays positive for high or tagged (Android arm64) addresses. */
#define PTR(type, h) ((h) > 0 ? (type *)((uintptr_t)(h) << 3) : NULL)
#define HANDLE(p) ((jlong)((uintptr_t)(p) >> 3))
#define CHUNK 65536

typedef struct {
    ddjvu_context_t *ctx;
    ddjvu_document_t *doc;
    ddjvu_page_t *page;  /* the last decoded page, so that tiles of one page decode it once */
    int pageno;
    pthread_mutex_t lock;
} Doc;

/* One entry of a text, link, outline or metadata list. */
typedef struct {
    char *text;   /* zone text, link target, outline title or metadata key */
    char *value;  /* metadata value */
    float rect[4];/* left, top, right, bottom */
    int group;    /* line index of a text zone, level of an outline entry */
    int page;     /* 0-based target page of an outline entry, or -1 */
} Item;

typedef struct { int n, cap; Item *v; } List;

typedef struct { char *origin, *dest; List meta; } Save;

static const char *const zone_names[] = {"page", "column", "region", "para", "line", "word", "char"};
enum { ZONE_LINE = 5 };

/* ---------------------------------------------------------------- small helpers */

static void *xrealloc(void *p, size_t n) {
    if (!(p = realloc(p, n ? n : 1))) abort();  /* out of memory for a small block */
    return p;
}

static void *xzalloc(size_t n) {
    return memset(xrealloc(NULL, n), 0, n);
}

static char *xstrdup(const char *s) {
    return strcpy(xrealloc(NULL, strlen(s) + 1), s);
}

static Item *push(List *l) {
    if (l->n == l->cap) l->v = xrealloc(l->v, (l->cap = l->cap ? 2 * l->cap : 16) * sizeof(Item));
    memset(&l->v[l->n], 0, sizeof(Item));
    return &l->v[l->n++];
}

static void free_items(List *l) {
    for (int i = 0; i < l->n; i++) { free(l->v[i].text); free(l->v[i].value); }
    free(l->v);
}

static void close_list(jlong h) {
    List *l = PTR(List, h);
    if (l) free_items(l);
    free(l);
}

static jlong list_handle(List *l) {  /* 0 for an empty list */
    if (l->n) return HANDLE(l);
    free_items(l);
    free(l);
    return 0;
}

static jint count(jlong h) {
    List *l = PTR(List, h);
    return l ? l->n : 0;
}

static Item *item(jlong h, jint i) {
    List *l = PTR(List, h);
    return l && i >= 0 && i < l->n ? &l->v[i] : NULL;
}

static void throw_rt(JNIEnv *env, const char *msg) {
    jclass c = (*env)->FindClass(env, "java/lang/RuntimeException");
    if (c) (*env)->ThrowNew(env, c, msg);
}

static Doc *doc_or_throw(JNIEnv *env, jlong h) {
    Doc *d = PTR(Doc, h);
    if (!d) throw_rt(env, "no document");
    return d;
}

/* A Java string from UTF-8 (malformed bytes become U+FFFD); NULL for NULL. */
static jstring new_jstring(JNIEnv *env, const char *s) {
    static const unsigned min[] = {0, 0, 0x80, 0x800, 0x10000};
    if (!s) return NULL;
    size_t n = strlen(s), k = 0;
    const unsigned char *p = (const unsigned char *)s, *e = p + n;
    jchar *u = xrealloc(NULL, n * sizeof(jchar));
    while (p < e) {
        unsigned c = *p, len = c < 0x80 ? 1 : c >> 5 == 6 ? 2 : c >> 4 == 14 ? 3 : c >> 3 == 30 ? 4 : 0;
        unsigned cp = len == 1 ? c : c & (0x7f >> len), i = 1;
        if (len > (unsigned)(e - p)) len = 0;
        for (; len && i < len && (p[i] & 0xc0) == 0x80; i++) cp = cp << 6 | (p[i] & 0x3f);
        if (!len || i < len || cp < min[len] || cp > 0x10ffff || (cp >= 0xd800 && cp < 0xe000)) {
            u[k++] = 0xfffd;
            p++;
            continue;
        }
        if (cp >= 0x10000) {
            u[k++] = 0xd800 | (cp - 0x10000) >> 10;
            u[k++] = 0xdc00 | (cp & 0x3ff);
        } else {
            u[k++] = cp;
        }
        p += len;
    }
    jstring r = (*env)->NewString(env, u, (jsize)k);
    free(u);
    return r;
}

/* A malloc'd UTF-8 copy of a Java string (unpaired surrogates become U+FFFD); NULL for NULL. */
static char *utf8_of(JNIEnv *env, jstring js) {
    if (!js) return NULL;
    jsize n = (*env)->GetStringLength(env, js);
    const jchar *u = (*env)->GetStringChars(env, js, NULL);
    if (!u) return NULL;
    char *s = xrealloc(NULL, 3 * (size_t)n + 1), *q = s;
    for (jsize i = 0; i < n; i++) {
        unsigned c = u[i];
        if (c >= 0xd800 && c < 0xdc00 && i + 1 < n && u[i + 1] >= 0xdc00 && u[i + 1] < 0xe000)
            c = 0x10000 + ((c - 0xd800) << 10) + (u[++i] - 0xdc00);
        else if (c >= 0xd800 && c < 0xe000)
            c = 0xfffd;
        if (c < 0x80) {
            *q++ = c;
        } else {  /* lead byte 110xxxxx, 1110xxxx or 11110xxx, then 10xxxxxx bytes */
            int len = c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
            *q++ = (0xff00 >> len & 0xff) | c >> 6 * (len - 1);
            for (int k = len - 2; k >= 0; k--) *q++ = 0x80 | (c >> 6 * k & 0x3f);
        }
    }
    *q = 0;
    (*env)->ReleaseStringChars(env, js, u);
    return s;
}

static jobject new_object(JNIEnv *env, const char *cls, const char *sig, ...) {
    va_list ap;
    jobject o = NULL;
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = c ? (*env)->GetMethodID(env, c, "<init>", sig) : NULL;
    if (m) {
        va_start(ap, sig);
        o = (*env)->NewObjectV(env, c, m, ap);
        va_end(ap);
    }
    if (c) (*env)->DeleteLocalRef(env, c);
    return o;
}

/* ---------------------------------------------------------------- ddjvu plumbing */

/* Waits for a message, then handles all pending ones. Only the main file is ever streamed in:
   the other streams of indirect documents are refused. */
static void pump(Doc *d) {
    const ddjvu_message_t *m;
    ddjvu_message_wait(d->ctx);
    while ((m = ddjvu_message_peek(d->ctx))) {
        if (m->m_any.tag == DDJVU_NEWSTREAM && m->m_newstream.streamid > 0)
            ddjvu_stream_close(d->doc, m->m_newstream.streamid, 1);
        ddjvu_message_pop(d->ctx);
    }
}

static int page_ok(Doc *d, int page) {
    return page >= 0 && page < ddjvu_document_get_pagenum(d->doc);
}

static int page_info(Doc *d, int page, ddjvu_pageinfo_t *info) {
    ddjvu_status_t r;
    if (!page_ok(d, page)) return 0;
    while ((r = ddjvu_document_get_pageinfo(d->doc, page, info)) < DDJVU_JOB_OK) pump(d);
    return r == DDJVU_JOB_OK && info->width > 0 && info->height > 0;
}

/* Turns a DjVu box {xmin, ymin, xmax, ymax} (origin at the bottom-left) into a rectangle
   {left, top, right, bottom} of the page as rendered (origin at the top-left). Text boxes
   refer to the unrotated page image and get the page's initial rotation applied; map areas
   already refer to the rotated page. */
static void page_rect(const ddjvu_pageinfo_t *info, int unrotated, const int b[4], float r[4]) {
    ddjvu_rect_t box = {b[0], b[1], b[2] - b[0], b[3] - b[1]};
    if (unrotated && info->rotation) {
        int odd = info->rotation & 1;
        ddjvu_rect_t in = {0, 0, odd ? info->height : info->width, odd ? info->width : info->height};
        ddjvu_rect_t out = {0, 0, info->width, info->height};
        ddjvu_rectmapper_t *m = ddjvu_rectmapper_create(&in, &out);
        ddjvu_rectmapper_modify(m, info->rotation, 0, 0);
        ddjvu_map_rect(m, &box);
        ddjvu_rectmapper_release(m);
    }
    r[0] = box.x;
    r[1] = info->height - box.y - (int)box.h;
    r[2] = box.x + (int)box.w;
    r[3] = info->height - box.y;
}

static ddjvu_page_t *decode_page(Doc *d, int page) {
    if (d->page && d->pageno == page) return d->page;
    if (d->page) ddjvu_page_release(d->page);
    d->page = page_ok(d, page) ? ddjvu_page_create_by_pageno(d->doc, page) : NULL;
    if (!d->page) return NULL;
    d->pageno = page;
    while (!ddjvu_page_decoding_done(d->page)) pump(d);
    if (!ddjvu_page_decoding_error(d->page)) return d->page;
    ddjvu_page_release(d->page);
    return d->page = NULL;
}

/* Page (0-based) whose component file has this id or name, or (titles) this page title; or -1. */
static int page_by_id(Doc *d, const char *id, int titles) {
    ddjvu_fileinfo_t fi;
    for (int i = 0, n = ddjvu_document_get_filenum(d->doc); i < n; i++)
        if (ddjvu_document_get_fileinfo(d->doc, i, &fi) == DDJVU_JOB_OK && fi.type == 'P' &&
            (titles ? fi.title && !strcmp(fi.title, id)
                    : (fi.id && !strcmp(fi.id, id)) || (fi.name && !strcmp(fi.name, id))))
            return fi.pageno;
    return -1;
}

/* 0-based page an internal link points to, or -1. "#id" is looked up among component file ids
   and names first, then taken as a 1-based page number "#N" (or, with a sign, "#+k"/"#-k"
   relative to page cur, if cur >= 0), and last looked up among page titles. */
static int resolve(Doc *d, const char *url, int cur) {
    const char *s = url + 1;
    char *end;
    int p;
    if (url[0] != '#' || !*s) return -1;
    if ((p = page_by_id(d, s, 0)) >= 0) return p;
    if ((*s >= '0' && *s <= '9') || ((*s == '+' || *s == '-') && s[1] >= '0' && s[1] <= '9')) {
        long k = strtol(s, &end, 10);
        if (!*end) {
            if (*s == '+' || *s == '-') {
                if (cur < 0) return -1;
                k += cur;
            } else {
                k--;
            }
            return k >= 0 && k < ddjvu_document_get_pagenum(d->doc) ? (int)k : -1;
        }
    }
    return page_by_id(d, s, 1);
}

/* ---------------------------------------------------------------- document */

static void free_doc(Doc *d) {
    if (d->page) ddjvu_page_release(d->page);
    if (d->doc) ddjvu_document_release(d->doc);
    if (d->ctx) ddjvu_context_release(d->ctx);
    pthread_mutex_destroy(&d->lock);
    free(d);
}

/* Streams the whole file in through DjvuDocument.read(int) and waits for the document header.
   Returns 0 for anything that is not a readable DjVu document. */
JNI(jlong, nativeOpenDocument)(JNIEnv *env, jobject self, jobject jdoc) {
    Doc *d;
    jclass cls;
    jmethodID read;
    int ok = 0;
    if (!jdoc) return 0;
    cls = (*env)->GetObjectClass(env, jdoc);
    read = (*env)->GetMethodID(env, cls, "read", "(I)[B");
    (*env)->DeleteLocalRef(env, cls);
    if (!read) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    d = xzalloc(sizeof *d);
    pthread_mutex_init(&d->lock, NULL);
    if ((d->ctx = ddjvu_context_create("atdjvu")) && (d->doc = ddjvu_document_create(d->ctx, NULL, 0))) {
        for (;;) {  /* until read() gives null at the end of the file, or throws */
            jbyteArray a = (*env)->CallObjectMethod(env, jdoc, read, (jint)CHUNK);
            jbyte *b;
            if ((*env)->ExceptionCheck(env) || !a) break;
            if ((b = (*env)->GetByteArrayElements(env, a, NULL))) {
                ddjvu_stream_write(d->doc, 0, (const char *)b, (*env)->GetArrayLength(env, a));
                (*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
            }
            (*env)->DeleteLocalRef(env, a);
            if (!b) break;
        }
        ok = !(*env)->ExceptionCheck(env);
        (*env)->ExceptionClear(env);
        ddjvu_stream_close(d->doc, 0, !ok);
        if (ok) {
            while (!ddjvu_document_decoding_done(d->doc)) pump(d);
            ok = !ddjvu_document_decoding_error(d->doc);
        }
    }
    if (ok) return HANDLE(d);
    free_doc(d);
    return 0;
}

JNI(void, nativeCloseDocument)(JNIEnv *env, jobject self, jlong h) {
    Doc *d = PTR(Doc, h);
    if (d) free_doc(d);
}

JNI(jint, nativeGetPagesCount)(JNIEnv *env, jobject self, jlong h) {
    Doc *d = doc_or_throw(env, h);
    int n;
    if (!d) return 0;
    pthread_mutex_lock(&d->lock);
    n = ddjvu_document_get_pagenum(d->doc);
    pthread_mutex_unlock(&d->lock);
    return n;
}

JNI(jobject, nativeGetPageSizeFast)(JNIEnv *env, jobject self, jlong h, jint page) {
    Doc *d = doc_or_throw(env, h);
    ddjvu_pageinfo_t info;
    int ok;
    if (!d) return NULL;
    pthread_mutex_lock(&d->lock);
    ok = page_info(d, page, &info);
    pthread_mutex_unlock(&d->lock);
    if (ok) return new_object(env, "ru/quavilio/util/Size", "(II)V", info.width, info.height);
    throw_rt(env, "no page info");
    return NULL;
}

JNI(jobject, nativeGetPageSizeSlow)(JNIEnv *env, jobject self, jlong h, jint page) {
    Doc *d = doc_or_throw(env, h);
    ddjvu_page_t *p;
    int width = 0, height = 0;
    if (!d) return NULL;
    pthread_mutex_lock(&d->lock);
    if ((p = decode_page(d, page))) {
        width = ddjvu_page_get_width(p);
        height = ddjvu_page_get_height(p);
    }
    pthread_mutex_unlock(&d->lock);
    if (width > 0 && height > 0) return new_object(env, "ru/quavilio/util/Size", "(II)V", width, height);
    throw_rt(env, "page can't be decoded");
    return NULL;
}

/* The whole page is scaled to dw x dh and placed at (sx, sy) in the bitmap; only the part
   that falls inside the bitmap is rendered and written with Bitmap.setPixels. */
JNI(void, nativeRenderPage)(JNIEnv *env, jobject self, jlong h, jobject bitmap, jint page,
                            jint sx, jint sy, jint dw, jint dh) {
    static unsigned masks[4] = {0xff0000, 0xff00, 0xff, 0xff000000u}; /* Android ARGB, opaque */
    Doc *d = doc_or_throw(env, h);
    jclass cls;
    jmethodID get_width, get_height, set_pixels;
    long long bw, bh, x0, y0, x1, y1;
    jint *px;
    ddjvu_page_t *p;
    int ok = 0;
    if (!d || !bitmap) return;
    cls = (*env)->GetObjectClass(env, bitmap);
    get_width = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    get_height = get_width ? (*env)->GetMethodID(env, cls, "getHeight", "()I") : NULL;
    set_pixels = get_height ? (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V") : NULL;
    (*env)->DeleteLocalRef(env, cls);
    if (!set_pixels) return;
    bw = (*env)->CallIntMethod(env, bitmap, get_width);
    if ((*env)->ExceptionCheck(env)) return;
    bh = (*env)->CallIntMethod(env, bitmap, get_height);
    if ((*env)->ExceptionCheck(env)) return;
    x0 = sx > 0 ? sx : 0;
    y0 = sy > 0 ? sy : 0;
    x1 = (long long)sx + dw < bw ? (long long)sx + dw : bw;
    y1 = (long long)sy + dh < bh ? (long long)sy + dh : bh;
    if (dw <= 0 || dh <= 0 || x1 <= x0 || y1 <= y0) return;
    if ((x1 - x0) * (y1 - y0) > INT_MAX / 4 || !(px = malloc((x1 - x0) * (y1 - y0) * 4))) {
        throw_rt(env, "bitmap too large");
        return;
    }
    pthread_mutex_lock(&d->lock);
    if ((p = decode_page(d, page))) {
        ddjvu_rect_t pagerect = {0, 0, dw, dh};
        ddjvu_rect_t renderrect = {x0 - sx, y0 - sy, x1 - x0, y1 - y0};
        ddjvu_format_t *f = ddjvu_format_create(DDJVU_FORMAT_RGBMASK32, 4, masks);
        ddjvu_format_set_row_order(f, 1);
        ddjvu_format_set_y_direction(f, 1);
        ok = ddjvu_page_render(p, DDJVU_RENDER_COLOR, &pagerect, &renderrect, f, (x1 - x0) * 4, (char *)px);
        ddjvu_format_release(f);
    }
    pthread_mutex_unlock(&d->lock);
    if (ok) {
        jintArray a = (*env)->NewIntArray(env, (x1 - x0) * (y1 - y0));
        if (a) {
            (*env)->SetIntArrayRegion(env, a, 0, (x1 - x0) * (y1 - y0), px);
            (*env)->CallVoidMethod(env, bitmap, set_pixels, a, 0, (jint)(x1 - x0), (jint)x0, (jint)y0,
                                   (jint)(x1 - x0), (jint)(y1 - y0));
            (*env)->DeleteLocalRef(env, a);
        }
    } else {
        throw_rt(env, "page can't be rendered");
    }
    free(px);
}

/* ---------------------------------------------------------------- outline */

/* Adds the entries (title url subentries...) of an outline list in pre-order. */
static void add_outline(Doc *d, List *l, miniexp_t entries, int level) {
    for (; miniexp_consp(entries); entries = miniexp_cdr(entries)) {
        miniexp_t e = miniexp_car(entries);
        const char *title = miniexp_to_str(miniexp_car(e)), *url = miniexp_to_str(miniexp_cadr(e));
        if (!title) continue;
        Item *it = push(l);
        it->text = xstrdup(title);
        it->group = level;
        it->page = url ? resolve(d, url, -1) : -1;
        add_outline(d, l, miniexp_cddr(e), level + 1);
    }
}

JNI(jlong, nativeBookmarkOpen)(JNIEnv *env, jobject self, jlong h) {
    Doc *d = PTR(Doc, h);
    List *l;
    miniexp_t o;
    if (!d) return 0;
    l = xzalloc(sizeof *l);
    pthread_mutex_lock(&d->lock);
    while ((o = ddjvu_document_get_outline(d->doc)) == miniexp_dummy) pump(d);
    if (miniexp_consp(o)) add_outline(d, l, miniexp_cdr(o), 0);  /* (bookmarks entries...) */
    ddjvu_miniexp_release(d->doc, o);
    pthread_mutex_unlock(&d->lock);
    return list_handle(l);
}

/* ---------------------------------------------------------------- text and links */

struct walk { List *l; int type, lines; ddjvu_pageinfo_t info; };

static int zone_type(miniexp_t sym) {
    const char *name = miniexp_to_name(sym);
    for (int i = 0; name && i < 7; i++)
        if (!strcmp(name, zone_names[i])) return i + 1;
    return 0;
}

static miniexp_t zone_content(miniexp_t z) {  /* what follows (type xmin ymin xmax ymax */
    return miniexp_cdr(miniexp_cddr(miniexp_cddr(z)));
}

/* The zone's string without trailing separators, or its subzones' texts joined by newlines. */
static char *zone_text(miniexp_t z) {
    miniexp_t c = zone_content(z);
    const char *s = miniexp_to_str(miniexp_car(c));
    char *r;
    if (s) {
        size_t n = strlen(s);
        while (n && (unsigned char)s[n - 1] <= ' ') n--;
        r = memcpy(xrealloc(NULL, n + 1), s, n);
        r[n] = 0;
        return r;
    }
    for (r = xstrdup(""); miniexp_consp(c); c = miniexp_cdr(c)) {
        char *t = zone_text(miniexp_car(c)), *j = xrealloc(NULL, strlen(r) + strlen(t) + 2);
        sprintf(j, "%s%s%s", r, *r ? "\n" : "", t);
        free(r);
        free(t);
        r = j;
    }
    return r;
}

/* Collects the zones of type w->type. The group of a zone is the index of its line (for zones
   coarser than a line, of the first line it holds). */
static void walk_zone(struct walk *w, miniexp_t z) {
    int t = zone_type(miniexp_car(z)), v[4], i, line;
    for (i = 0; i < 4; i++) {
        miniexp_t n = miniexp_nth(i + 1, z);
        if (!miniexp_numberp(n)) return;
        v[i] = miniexp_to_int(n);
    }
    if (!t) return;
    line = t == ZONE_LINE ? w->lines++ : t > ZONE_LINE ? (w->lines ? w->lines - 1 : 0) : w->lines;
    if (t == w->type) {
        Item *it = push(w->l);
        it->text = zone_text(z);
        page_rect(&w->info, 1, v, it->rect);
        it->group = line;
    }
    if (t < w->type || t < ZONE_LINE)
        for (miniexp_t c = zone_content(z); miniexp_consp(c); c = miniexp_cdr(c))
            walk_zone(w, miniexp_car(c));
}

JNI(jlong, nativeTextsOpen)(JNIEnv *env, jobject self, jlong h, jint page, jint zone) {
    Doc *d = PTR(Doc, h);
    List *l;
    miniexp_t t;
    struct walk w;
    if (!d || zone < 1 || zone > 7) return 0;
    l = xzalloc(sizeof *l);
    w.l = l;
    w.type = zone;
    w.lines = 0;
    pthread_mutex_lock(&d->lock);
    if (page_info(d, page, &w.info)) {
        /* text is asked at least down to lines, to number them */
        const char *detail = zone_names[(zone > ZONE_LINE ? zone : ZONE_LINE) - 1];
        while ((t = ddjvu_document_get_pagetext(d->doc, page, detail)) == miniexp_dummy) pump(d);
        if (miniexp_consp(t)) walk_zone(&w, t);
        ddjvu_miniexp_release(d->doc, t);
    }
    pthread_mutex_unlock(&d->lock);
    return list_handle(l);
}

/* Bounding box of a map area shape, in DjVu coordinates {xmin, ymin, xmax, ymax}. */
static int area_box(miniexp_t a, int box[4]) {
    const char *s = miniexp_to_name(miniexp_car(a));
    int rectlike, n = 0, px = 0, py = 0;
    if (!s) return 0;
    rectlike = !strcmp(s, "rect") || !strcmp(s, "oval") || !strcmp(s, "text");
    if (!rectlike && strcmp(s, "poly") && strcmp(s, "line")) return 0;
    for (a = miniexp_cdr(a); miniexp_numberp(miniexp_car(a)) && miniexp_numberp(miniexp_cadr(a));
         a = miniexp_cddr(a), n++) {
        int x = miniexp_to_int(miniexp_car(a)), y = miniexp_to_int(miniexp_cadr(a));
        if (rectlike && n == 1) {  /* (rect x y w h): the 2nd pair is the size */
            x += px;
            y += py;
        }
        if (!n || x < box[0]) box[0] = x;
        if (!n || y < box[1]) box[1] = y;
        if (!n || x > box[2]) box[2] = x;
        if (!n || y > box[3]) box[3] = y;
        px = x;
        py = y;
    }
    return rectlike ? n == 2 : n >= 2;
}

/* Page hyperlinks with a non-empty target. Links to a page of this document become "#N",
   N being the 1-based page number; other targets are kept as stored. */
JNI(jlong, nativeAnnoOpen)(JNIEnv *env, jobject self, jlong h, jint page) {
    Doc *d = PTR(Doc, h);
    List *l;
    miniexp_t a, *links;
    ddjvu_pageinfo_t info;
    int box[4] = {0};
    if (!d) return 0;
    l = xzalloc(sizeof *l);
    pthread_mutex_lock(&d->lock);
    if (page_info(d, page, &info)) {
        while ((a = ddjvu_document_get_pageanno(d->doc, page)) == miniexp_dummy) pump(d);
        if (miniexp_consp(a) && (links = ddjvu_anno_get_hyperlinks(a))) {
            for (miniexp_t *m = links; *m; m++) {  /* (maparea url comment area ...) */
                miniexp_t url = miniexp_cadr(*m);
                const char *href = miniexp_to_str(miniexp_stringp(url) ? url : miniexp_cadr(url));
                int target;
                char buf[24];
                if (!href || !*href || !area_box(miniexp_nth(3, *m), box)) continue;
                Item *it = push(l);
                if ((target = resolve(d, href, page)) >= 0) {
                    snprintf(buf, sizeof buf, "#%d", target + 1);
                    href = buf;
                }
                it->text = xstrdup(href);
                page_rect(&info, 0, box, it->rect);
            }
            free(links);
        }
        ddjvu_miniexp_release(d->doc, a);
    }
    pthread_mutex_unlock(&d->lock);
    return list_handle(l);
}

/* ---------------------------------------------------------------- list accessors */

#define LIST_NATIVES(close, count_)                                          \
    JNI(void, close)(JNIEnv *env, jobject self, jlong h) { close_list(h); }  \
    JNI(jint, count_)(JNIEnv *env, jobject self, jlong h) { return count(h); }

LIST_NATIVES(nativeBookmarkClose, nativeBookmarkCount)
LIST_NATIVES(nativeProcClose, nativeProcCount)
LIST_NATIVES(nativeEndGetMeta, nativeGetMetaCount)

#define ITEM_NATIVE(type, name, value, none)                           \
    JNI(type, name)(JNIEnv *env, jobject self, jlong h, jint i) {      \
        Item *it = item(h, i);                                         \
        return it ? (value) : (none);                                  \
    }

ITEM_NATIVE(jstring, nativeBookmarkTitle, new_jstring(env, it->text), NULL)
ITEM_NATIVE(jint, nativeBookmarkPageIndex, it->page, -1)
ITEM_NATIVE(jint, nativeBookmarkLevel, it->group, 0)
ITEM_NATIVE(jstring, nativeProcText, new_jstring(env, it->text), NULL)
ITEM_NATIVE(jint, nativeProcGroup, it->group, 0)
ITEM_NATIVE(jobject, nativeProcRect, new_object(env, "android/graphics/RectF", "(FFFF)V",
            (jdouble)it->rect[0], (jdouble)it->rect[1], (jdouble)it->rect[2], (jdouble)it->rect[3]), NULL)
ITEM_NATIVE(jstring, nativeGetMetaKey, new_jstring(env, it->text), NULL)
ITEM_NATIVE(jstring, nativeGetMetaValue, new_jstring(env, it->value), NULL)

/* ---------------------------------------------------------------- metadata */

/* The document metadata as a list of key/value items, or NULL if it can't be read. A single
   page document without document-wide metadata keeps it in the page annotations. */
static List *read_meta(Doc *d) {
    List *l = NULL;
    miniexp_t a, *keys = NULL;
    pthread_mutex_lock(&d->lock);
    while ((a = ddjvu_document_get_anno(d->doc, 1)) == miniexp_dummy) pump(d);
    if (miniexp_listp(a)) {
        keys = ddjvu_anno_get_metadata_keys(a);
        if ((!keys || !*keys) && ddjvu_document_get_pagenum(d->doc) == 1) {
            free(keys);
            ddjvu_miniexp_release(d->doc, a);
            while ((a = ddjvu_document_get_pageanno(d->doc, 0)) == miniexp_dummy) pump(d);
            keys = miniexp_listp(a) ? ddjvu_anno_get_metadata_keys(a) : NULL;
        }
        l = xzalloc(sizeof *l);
        for (miniexp_t *k = keys; k && *k; k++) {
            const char *key = miniexp_to_name(*k), *value = ddjvu_anno_get_metadata(a, *k);
            if (!key || !value) continue;
            Item *it = push(l);
            it->text = xstrdup(key);
            it->value = xstrdup(value);
        }
        free(keys);
    }
    ddjvu_miniexp_release(d->doc, a);
    pthread_mutex_unlock(&d->lock);
    return l;
}

JNI(jlong, nativeBeginGetMeta)(JNIEnv *env, jobject self, jlong h) {
    Doc *d = PTR(Doc, h);
    List *l;
    if (!d) return 0;
    return (l = read_meta(d)) ? HANDLE(l) : -1;
}

/* which: 0 title, 1 author; keys match case-insensitively ("Title" or "title"). */
JNI(jstring, nativeGetMeta)(JNIEnv *env, jobject self, jlong h, jint which) {
    Doc *d = PTR(Doc, h);
    List *l = d && (which == 0 || which == 1) ? read_meta(d) : NULL;
    jstring r = NULL;
    for (int i = 0; l && i < l->n && !r; i++)
        if (!strcasecmp(l->v[i].text, which ? "author" : "title")) r = new_jstring(env, l->v[i].value);
    close_list(HANDLE(l));
    return r;
}

/* ---------------------------------------------------------------- saving */

JNI(jlong, nativeBeginSaveDocument)(JNIEnv *env, jobject self, jstring origin, jstring dest) {
    Save *s = xzalloc(sizeof *s);
    s->origin = utf8_of(env, origin);
    s->dest = utf8_of(env, dest);
    return HANDLE(s);
}

/* Keys must be djvused symbols: letters, digits, '_', '-', '#', not starting with a digit or
   '-'. Other keys are left out of the saved file. A key given twice keeps its last value. */
JNI(void, nativeSaveMeta)(JNIEnv *env, jobject self, jlong h, jstring jkey, jstring jvalue) {
    Save *s = PTR(Save, h);
    char *key, *value, *c;
    Item *it = NULL;
    if (!s || !jkey || !jvalue || !(key = utf8_of(env, jkey))) return;
    for (c = key; *c && (strchr("_-#", *c) || (*c >= '0' && *c <= '9') ||
                         (*c >= 'a' && *c <= 'z') || (*c >= 'A' && *c <= 'Z')); c++) {}
    if (*c || !*key || *key == '-' || (*key >= '0' && *key <= '9') || !(value = utf8_of(env, jvalue))) {
        free(key);
        return;
    }
    for (int i = 0; i < s->meta.n && !it; i++)
        if (!strcmp(s->meta.v[i].text, key)) it = &s->meta.v[i];
    if (it) {
        free(key);
        free(it->value);
    } else {
        it = push(&s->meta);
        it->text = key;
    }
    it->value = value;
}

static int hex(int c) {
    c |= 0x20;  /* lower case for letters, no change for digits */
    return c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : -1;
}

/* File system path of a file: URI ("file:///a%20b", "file:/a", "file://localhost/a"). */
static char *uri_path(const char *uri) {
    char *r, *q;
    if (!uri || strncmp(uri, "file:", 5)) return NULL;
    uri += 5;
    if (!strncmp(uri, "//", 2) && !(uri = strchr(uri + 2, '/'))) return NULL;
    if (*uri != '/') return NULL;
    for (r = q = xstrdup(uri); *uri; q++) {
        if (uri[0] == '%' && hex(uri[1]) >= 0 && hex(uri[2]) >= 0 && (hex(uri[1]) | hex(uri[2]))) {
            *q = (char)(hex(uri[1]) << 4 | hex(uri[2]));
            uri += 3;
        } else {
            *q = *uri++;
        }
    }
    *q = 0;
    return r;
}

/* A djvused script that replaces all metadata of the document by the collected entries.
   Values are djvused strings: quotes, backslashes and newlines are escaped, and every other
   byte outside printable ASCII becomes a 3-digit octal escape. */
static char *meta_script(List *m) {
    size_t n = 16;
    char *s, *q;
    for (int i = 0; i < m->n; i++) n += strlen(m->v[i].text) + 4 * strlen(m->v[i].value) + 5;
    q = s = xrealloc(NULL, n);
    q += sprintf(q, "set-meta\n");
    for (int i = 0; i < m->n; i++) {
        q += sprintf(q, "%s \"", m->v[i].text);
        for (const unsigned char *c = (const unsigned char *)m->v[i].value; *c; c++) {
            if (*c == '"' || *c == '\\') { *q++ = '\\'; *q++ = *c; }
            else if (*c == '\n') { *q++ = '\\'; *q++ = 'n'; }
            else if (*c < 0x20 || *c >= 0x7f) q += sprintf(q, "\\%03o", *c);
            else *q++ = *c;
        }
        q += sprintf(q, "\"\n");
    }
    strcpy(q, ".\n");
    return s;
}

/* Runs "djvused -s -e SCRIPT FILE" (found on PATH, no shell); nonzero when it succeeded. */
static int run_djvused(const char *script, const char *file) {
    char *argv[] = {"djvused", "-s", "-e", (char *)script, (char *)file, NULL};
    pid_t pid;
    int st;
    if (posix_spawnp(&pid, "djvused", NULL, NULL, argv, environ)) return 0;
    while (waitpid(pid, &st, 0) < 0)
        if (errno != EINTR) return 0;
    return WIFEXITED(st) && WEXITSTATUS(st) == 0;
}

/* Saves the open document to a temporary file next to the destination, sets its metadata
   with djvused, then renames it into place. 1 on success, 0 on failure. */
JNI(jint, nativeSaveDocument)(JNIEnv *env, jobject self, jlong hs, jlong hd) {
    Save *s = PTR(Save, hs);
    Doc *d = PTR(Doc, hd);
    char *path = s ? uri_path(s->dest) : NULL, *tmp = NULL, *script;
    struct stat st;
    FILE *f = NULL;
    int fd, ok = 0;
    if (path && d) {
        tmp = xrealloc(NULL, strlen(path) + 8);
        sprintf(tmp, "%s.XXXXXX", path);
        if ((fd = mkstemp(tmp)) >= 0 && !(f = fdopen(fd, "w+b"))) {
            close(fd);
            unlink(tmp);
        }
    }
    if (f) {
        ddjvu_job_t *job;
        fchmod(fileno(f), stat(path, &st) ? 0644 : st.st_mode & 07777);
        pthread_mutex_lock(&d->lock);
        if ((job = ddjvu_document_save(d->doc, f, 0, NULL))) {
            while (!ddjvu_job_done(job)) pump(d);
            ok = !ddjvu_job_error(job);
            ddjvu_job_release(job);
        }
        pthread_mutex_unlock(&d->lock);
        ok = !fclose(f) && ok;
        script = meta_script(&s->meta);
        ok = ok && run_djvused(script, tmp) && !rename(tmp, path);
        free(script);
        if (!ok) unlink(tmp);
    }
    if (!ok && s)
        fprintf(stderr, "atdjvu: saving %s to %s failed\n", s->origin ? s->origin : "?",
                s->dest ? s->dest : "?");
    free(tmp);
    free(path);
    return ok;
}

JNI(void, nativeEndSaveDocument)(JNIEnv *env, jobject self, jlong h) {
    Save *s = PTR(Save, h);
    if (!s) return;
    free(s->origin);
    free(s->dest);
    free_items(&s->meta);
    free(s);
}
