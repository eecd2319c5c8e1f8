"""Replaces each @macro/NAME in the XML files of a res folder by the macro's value and drops the <macro>
elements, which Debian's aapt2 does not know."""
import pathlib, re, sys

res = pathlib.Path(sys.argv[1])
macro = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
values = {}
for f in res.glob('values*/*.xml'):
    text = f.read_text(encoding='utf-8')
    found = macro.findall(text)
    if found:
        values.update(found)
        f.write_text(macro.sub('', text), encoding='utf-8')
for _ in range(10):  # a macro's value may name another macro
    values = {k: re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: values.get(m.group(1), m.group(0)), v) for k, v in values.items()}
if values:
    for f in res.rglob('*.xml'):
        text = f.read_text(encoding='utf-8')
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: values[m.group(1)], text)
        if new != text:
            f.write_text(new, encoding='utf-8')
