#!/usr/bin/env python3
"""Writes R.java for each AAR package: the symbols of its R.txt, with the app's linked ids.

Usage: library_r.py APP_R_TXT OUT_DIR PACKAGE=LIBRARY_R_TXT ...
"""
import os
import sys


def read(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def main():
    app = read(sys.argv[1])
    out = sys.argv[2]
    done = set()
    for arg in sys.argv[3:]:
        package, rtxt = arg.split('=', 1)
        if not package or package in done or package == 'com.brimeno.injector.lite':
            continue
        done.add(package)
        types = {}
        for (rtype, name) in read(rtxt):
            if (rtype, name) in app:
                types.setdefault(rtype, []).append((name, app[(rtype, name)]))
        lines = ['package %s;' % package, 'public final class R {']
        for rtype in sorted(types):
            lines.append('  public static final class %s {' % rtype)
            for name, (jtype, value) in sorted(types[rtype]):
                lines.append('    public static final %s %s = %s;' % (jtype, name, value))
            lines.append('  }')
        lines.append('}')
        folder = os.path.join(out, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as f:
            f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()
