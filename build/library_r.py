"""Writes one R class per AAR package: the names in that AAR's R.txt, the values from the app's R.txt."""
import os, re, sys
target, app_rtxt, out = sys.argv[1], sys.argv[2], sys.argv[3]
values = {}
for line in open(app_rtxt):
    kind, cls, name, value = line.rstrip('\n').split(' ', 3)
    values[(cls, name)] = (kind, value)
for pkg_dir in sys.argv[4:]:
    pkg, rtxt = pkg_dir.split('=', 1)
    classes = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 3:
            continue
        key = (parts[1], parts[2])
        if key in values:
            classes.setdefault(parts[1], {})[parts[2]] = values[key]
    path = os.path.join(out, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for cls in sorted(classes):
            f.write('  public static final class %s {\n' % cls)
            for name, (kind, value) in sorted(classes[cls].items()):
                if kind == 'int[]':
                    value = 'new int[]' + value
                f.write('    public static %s %s = %s;\n' % (kind, name, value))
            f.write('  }\n')
        f.write('}\n')
