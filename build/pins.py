#!/usr/bin/env python3
"""Build step: pins the app's resources to the ids of src/main/java/com/quasatra/R.java.

pins.py R.java RES            prints a public.xml for every resource RES holds that R.java names
pins.py --check R.java RES AAPT_R   fails when aapt's R gives any of them another id
"""
import os, re, sys

def r_ids(path):
    ids, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m and kind:
            ids[(kind, m.group(1))] = m.group(2).lower()
    return ids

def held(res):
    found = set()
    for folder in os.listdir(res):
        kind = folder.split('-')[0]
        for f in os.listdir(os.path.join(res, folder)):
            text = open(os.path.join(res, folder, f), encoding='utf-8', errors='ignore').read() \
                if f.endswith('.xml') else ''
            if kind == 'values':
                for m in re.finditer(r'<(string|color|dimen|style|item type="(\w+)")\s+name="([\w.]+)"', text):
                    found.add((m.group(2) or m.group(1), m.group(3).replace('.', '_')))
            else:
                found.add((kind, f.split('.')[0]))
            for m in re.finditer(r'@\+id/(\w+)', text):
                found.add(('id', m.group(1)))
    return found

args = sys.argv[1:]
check = args[0] == '--check'
if check:
    args = args[1:]
ids = r_ids(args[0])
pinned = sorted(k for k in held(args[1]) if k in ids)
if check:
    got = r_ids(args[2])
    wrong = [f'{k}.{n}: R.java {ids[(k, n)]}, aapt {got.get((k, n))}' for k, n in pinned
             if got.get((k, n)) != ids[(k, n)]]
    if wrong:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(wrong))
else:
    print('<resources>')
    for k, n in pinned:
        print(f'  <public type="{k}" name="{n}" id="{ids[(k, n)]}"/>')
        if k == 'id':
            print(f'  <item type="id" name="{n}"/>')
    print('</resources>')
