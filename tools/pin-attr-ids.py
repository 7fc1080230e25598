#!/usr/bin/env python3
"""Swap resource type ids 0x01 and 0x04 of package 0x7f after aapt (run by android-resources.sh).

Why: src/main/java/androidx/cardview/R.java is committed with fixed ids, and CardView's classes read
them; its attrs are 0x7f04....  res/values/public.xml pins the colours, dimens and styles directly,
but aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, so public.xml pins the attrs
as 0x7f01<entry> and this script then swaps types 0x01 and 0x04 everywhere aapt wrote them:
  - resources.arsc in <build>/resources.ap_: the type name pool, typeSpec/type chunk ids, every
    reference/attribute Res_value, and the keys and parents of bag entries;
  - every binary XML in the .ap_: the resource id map and typed attribute values;
  - <build>/R.txt and the R.java files in <build>/generated-sources/r.
The relative order of attr ids does not change, so sorted bags, XML attributes and styleables stay sorted.

Usage: pin-attr-ids.py [build folder, default target]
"""
import os
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04
REF_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v):
    t = (v >> 16) & 0xFF
    if v >> 24 == 0x7F and t in (A, B):
        return (v & 0xFF00FFFF) | ((A + B - t) << 16)
    return v


def u16(buf, off):
    return struct.unpack_from('<H', buf, off)[0]


def u32(buf, off):
    return struct.unpack_from('<I', buf, off)[0]


def fix_id(buf, off):
    struct.pack_into('<I', buf, off, swap_id(u32(buf, off)))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        fix_id(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        yield start, u16(buf, start), u16(buf, start + 2), u32(buf, start + 4)
        start += u32(buf, start + 4)


def pool_string(buf, pool, i):
    flags, strings_start = u32(buf, pool + 16), u32(buf, pool + 20)
    s = pool + strings_start + u32(buf, pool + u16(buf, pool + 2) + 4 * i)
    if flags & 0x100:  # UTF-8: char count, byte count (1 or 2 bytes each), bytes
        s += 2 if buf[s] & 0x80 else 1
        n = buf[s] & 0x7F
        if buf[s] & 0x80:
            n, s = (n << 8) | buf[s + 1], s + 1
        return buf[s + 1:s + 1 + n].decode('utf-8')
    n = u16(buf, s)
    return buf[s + 2:s + 2 + 2 * n].decode('utf-16-le')


def fix_arsc(buf):
    for pkg, ctype, hsize, size in chunks(buf, u16(buf, 2), len(buf)):
        if ctype != 0x0200 or u32(buf, pkg + 8) != 0x7F:
            continue
        # Type names: swap entries A-1 and B-1 of the pool's offset table.
        pool = pkg + u32(buf, pkg + 268)
        names = pool + u16(buf, pool + 2)
        if pool_string(buf, pool, A - 1) != 'attr':
            sys.exit('pin-attr-ids: type 0x01 is not attr (already swapped?)')
        a, b = names + 4 * (A - 1), names + 4 * (B - 1)
        buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
        struct.pack_into('<I', buf, pool + 16, u32(buf, pool + 16) & ~1)  # not sorted any more
        for c, ctype, hsize, size in chunks(buf, pkg + hsize, pkg + size):
            if ctype in (0x0201, 0x0202) and buf[c + 8] in (A, B):  # type, typeSpec
                buf[c + 8] = A + B - buf[c + 8]
            if ctype != 0x0201:
                continue
            count, entries = u32(buf, c + 12), c + u32(buf, c + 16)
            for i in range(count):
                off = u32(buf, c + hsize + 4 * i)
                if off == 0xFFFFFFFF:
                    continue
                e = entries + off
                esize, eflags = u16(buf, e), u16(buf, e + 2)
                if eflags & 0x0001:  # complex: parent, count, then (name, Res_value) maps
                    fix_id(buf, e + 8)
                    for m in range(u32(buf, e + 12)):
                        fix_id(buf, e + esize + 12 * m)
                        fix_value(buf, e + esize + 12 * m + 4)
                else:
                    fix_value(buf, e + esize)


def fix_xml(buf):
    for c, ctype, hsize, size in chunks(buf, u16(buf, 2), len(buf)):
        if ctype == 0x0180:  # resource id map
            for off in range(c + hsize, c + size, 4):
                fix_id(buf, off)
        elif ctype == 0x0102:  # start element: attributes carry a typed value at +12
            ext = c + hsize
            start, step, count = u16(buf, ext + 8), u16(buf, ext + 10), u16(buf, ext + 12)
            for i in range(count):
                fix_value(buf, ext + start + step * i + 12)
        elif ctype == 0x0104:  # CDATA
            fix_value(buf, c + hsize + 4)


def fix_apk(path):
    with zipfile.ZipFile(path) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    for info, data in entries:
        if info.filename == 'resources.arsc':
            fix_arsc(data)
    for info, data in entries:
        if not info.filename.startswith('assets/') and data[:4] == b'\x03\x00\x08\x00':
            fix_xml(data)
    with zipfile.ZipFile(path + '.tmp', 'w') as z:
        for info, data in entries:  # the ZipInfo keeps each entry's compression (arsc stays stored)
            z.writestr(info, bytes(data))
    os.replace(path + '.tmp', path)


def fix_text(path):
    with open(path) as f:
        text = f.read()
    new = re.sub(r'\b0x7f0([14])([0-9a-fA-F]{4})\b',
                 lambda m: '0x7f0%d%s' % (A + B - int(m.group(1)), m.group(2)), text)
    if new != text:
        with open(path, 'w') as f:
            f.write(new)


def main():
    build = sys.argv[1] if len(sys.argv) > 1 else 'target'
    fix_apk(os.path.join(build, 'resources.ap_'))
    fix_text(os.path.join(build, 'R.txt'))
    for root, _, files in os.walk(os.path.join(build, 'generated-sources', 'r')):
        for name in files:
            if name.endswith('.java'):
                fix_text(os.path.join(root, name))


if __name__ == '__main__':
    main()
