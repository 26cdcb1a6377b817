#!/usr/bin/env python3
"""Finds the growing compile set: compiles every source with javac, drops the files that fail (and the files
that then fail for want of them) until the rest compiles, and writes the dropped first-commit files into the
pom's compiler <excludes> (between the compile-set markers). Run after `mvn initialize generate-sources
dependency:build-classpath -Dmdep.outputFile=target/cp.txt`. usage: tools/compileset.py [--write] [builddir]"""
import os, re, subprocess, sys, tempfile

write = '--write' in sys.argv
args = [a for a in sys.argv[1:] if a != '--write']
out = args[0] if args else 'target'
roots = ['src/main/java', 'stubs/android', out + '/generated-sources/r']
files = {}
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                files[p] = os.path.relpath(p, r)
cp = open(out + '/cp.txt').read().strip()
keep = set(files)
dropped = set()
while True:
    with tempfile.TemporaryDirectory() as tmp:
        with open(tmp + '/files', 'w') as f:
            f.write('\n'.join(sorted(keep)))
        r = subprocess.run(['javac', '-d', tmp + '/c', '-cp', cp, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-Xmaxerrs', '100000', '-implicit:none', '@' + tmp + '/files'],
                           capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)) & keep
    if r.returncode == 0:
        break
    if not bad:
        sys.exit('javac failed without a file to drop:\n' + r.stderr[-3000:])
    gen = [b for b in bad if b.startswith(out)]
    if gen:
        sys.exit('generated sources fail:\n' + r.stderr[-3000:])
    keep -= bad
    dropped |= bad
ex = sorted(files[p] for p in dropped if p.startswith('src/main/java'))
stub_bad = sorted(p for p in dropped if p.startswith('stubs'))
print(f'{len(keep)} compile, {len(ex)} first-commit/app files excluded, stubs failing: {stub_bad}')
if write:
    pom = open('pom.xml').read()
    body = ''.join(f'\n            <exclude>{e}</exclude>' for e in ex + [files[p] for p in stub_bad])
    pom = re.sub(r'(<!-- compile-set -->).*?(\s*<!-- /compile-set -->)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
