#!/usr/bin/env python3
# Writes src/main/res/values/ids.xml and public.xml from what res defines, pinning each resource to
# its value in R.java so that the aapt-built resources and the compiled R agree. Run after editing res.
import os, re, glob
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(top, 'src/main/res')
rsrc = open(os.path.join(top, 'src/main/java/com/pridavik/bar/R.java'), encoding='utf-8').read()
R = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n\t\}', rsrc, re.S):
	R[m.group(1)] = dict(re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)', m.group(2)))
defined = set()
ids = set()
for d in sorted(os.listdir(res)):
	kind = d.split('-')[0]
	for f in glob.glob(os.path.join(res, d, '*')):
		name = os.path.basename(f).split('.')[0]
		text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
		ids.update(re.findall(r'@\+?id/(\w+)', text))
		if kind != 'values':
			defined.add((kind, name))
			continue
		if os.path.basename(f) in ('public.xml', 'ids.xml'):
			continue
		for tag, n in re.findall(r'<(string|color|dimen|style|bool|integer|string-array|integer-array|array|attr|drawable|item type="\w+")\s+name="([\w.]+)"', text):
			t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
			if t.startswith('item'):
				t = re.search(r'type="(\w+)"', tag).group(1)
			defined.add((t, n))
ids = sorted(i for i in ids if i in R.get('id', {}))
with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as o:
	o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for i in ids:
		o.write('\t<item type="id" name="%s"/>\n' % i)
	o.write('</resources>\n')
pub = [('id', i) for i in ids] + sorted(defined)
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as o:
	o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for t, n in pub:
		v = R.get(t, {}).get(n.replace('.', '_'))
		if v:
			o.write('\t<public type="%s" name="%s" id="%s"/>\n' % (t, n, v))
	o.write('</resources>\n')
