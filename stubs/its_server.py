#!/usr/bin/env python3
"""Stand-in for the ITS (drug tracking) server. Not the real server: a small local replacement
for tests and manual runs, answering from stubs/its_data.json. Standard library only.

    python3 stubs/its_server.py --port 8089 [--data FILE] [--reports FILE] [--verbose]

--port 0 picks a free port. On start exactly one line is printed:
    ITS stand-in listening on http://127.0.0.1:<port>/
The app's Retrofit base URL is http://127.0.0.1:<port>/mobile/app/ (only the last path segment
of a POST is looked at) and the splash's parameter URL http://127.0.0.1:<port>/mobile-app-parameter.json.

Requests (JSON string maps, as ITSRepository builds them) and the "check" value each must carry.
check(a, b) = sha1(part1 + part2) with h = sha1(a + b) (lower-case hex of UTF-8 bytes),
part1 = h[5:21], part2 = h[3:12]   (EncryptionUtil.createCheck; its third argument is unused)
  controlproduct             gtin, sn                          check(gtin, sn)
  drugDetail                 gtin                              check(gtin, "")  ("null" for an empty gtin also passes)
  querydrugname              drugName                          check(drugName, "")
  productpharmacycoordinate  gtin, dt, latitude, longitude     check(dt, sn) with sn never sent, i.e. check(dt, "")
  pharmacyonduty             cityId, districtId, dt, lat, lon  check(dt, "")
  undefinedproduct           gtin, sn, nameSurname, phone, purchasedFrom                         check(gtin, sn)
  drugsideeffect             gtin, sn, patientName, patientGender, patientAge, reporterName,
                             phone, sideEffect                                                   check(gtin, sn)
A bad or missing check (or unreadable body) on the five look-ups is answered with HTTP 400 and
{"result": "90001"} (the app's error path); the two reports always get HTTP 200 with "result":
"00000" accepted, "90001" wrong check, "90002" a field missing or empty. Every report attempt is
recorded (GET /reports lists them; DELETE /reports empties the list; --reports FILE appends JSON lines).

controlproduct "result": "10201" not registered (GTIN unknown, serial not among the product's
serials, "bn" given and not the batch, or product "registered": false; "productStatus" is the
product's status, or the data's "unknownProductStatus"), else "10000" when expireDate is before
today, else the product's alert result (with the alert's productStatus), else "00000".
Dates out: productionDate/productExpireDate dd/MM/yyyy, systemTime yyyy-MM-dd HH:mm:ss.

Data file format (its_data.json):
  parameters: the three splash flags as "1"/"0" strings.
  unknownProductStatus: productStatus given for a GTIN/serial not in the data.
  products[]: gtin (14 digits), registered (bool), drugName, genericName, strength, dosageForm,
    supplierName, registrationNum, prodregStatus, marketingStatus ("0"/"1"), authStatus ("1".."3"),
    drugStatus, productStatus, price, currency, showPharmacy ("1"/"0"), alert (null or
    {result, productStatus}), batch, serials[], productionDate and expireDate (yyyy-MM-dd),
    details {image, kt, kub}: URLs; a value starting with "/" is served by this stand-in
    (GET /files/<name>: a tiny PNG for .png, a tiny PDF otherwise); "" means none.
  pharmacies[]: name, address, phone, cityId (plate code), city, districtId, district (names are
    what the app shows), latitude, longitude (0, 0 = unlocated), gtins[] stocked, duty: "all",
    or a list of day offsets from the server's today (0 today, 1 tomorrow) and/or "yyyy-MM-dd"
    dates; matched against the "dt" the request sends. City/district ids compare without leading zeros.
"""

import argparse
import datetime
import hashlib
import json
import os
import struct
import sys
import threading
import unicodedata
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse

OK = "00000"
NOT_REGISTERED = "10201"
EXPIRED = "10000"
BAD_CHECK = "90001"
INCOMPLETE = "90002"


def sha1(text):
    return hashlib.sha1(text.encode("utf-8")).hexdigest()


def create_check(a, b):
    h = sha1(a + b)
    return sha1(h[5:21] + h[3:12])


def ascii_digits(s):
    return "".join(str(unicodedata.decimal(c)) if unicodedata.decimal(c, None) is not None else c
                   for c in s)


def norm_id(s):
    s = ascii_digits(str(s)).strip()
    return s.lstrip("0") or ("0" if s else "")


def fold(s):
    """Turkish-aware case fold for name search: i, ı, I and İ all compare equal."""
    s = s.replace("i", "İ").replace("ı", "I").upper()
    return s.replace("İ", "I")


def parse_day(s):
    try:
        return datetime.datetime.strptime(ascii_digits(s).strip(), "%Y-%m-%d").date()
    except (ValueError, TypeError):
        return None


def dmy(iso):
    d = parse_day(iso)
    return d.strftime("%d/%m/%Y") if d else None


def tiny_png():
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = b"\x00\x32\xc5\xe3"  # one RGB pixel
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def tiny_pdf(title):
    return ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            "2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\n% " + title + "\ntrailer<</Root 1 0 R>>\n%%EOF\n").encode()


class Store:
    def __init__(self, data_path, reports_path):
        with open(data_path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.reports_path = reports_path
        self.reports = []
        self.lock = threading.Lock()
        self.base = ""

    def product(self, gtin):
        for p in self.data.get("products", []):
            if p["gtin"] == gtin:
                return p
        return None

    def url(self, value):
        return self.base + value if value and value.startswith("/") else (value or "")

    def record(self, kind, body, result):
        entry = {"endpoint": kind, "received": datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S"),
                 "result": result, "accepted": result == OK, "body": body}
        with self.lock:
            self.reports.append(entry)
            if self.reports_path:
                with open(self.reports_path, "a", encoding="utf-8") as f:
                    f.write(json.dumps(entry, ensure_ascii=False) + "\n")


def check_ok(body, a, b, *alternatives):
    got = body.get("check", "")
    return bool(got) and (got == create_check(a, b) or any(got == create_check(x, y) for x, y in alternatives))


def pharmacy_json(p):
    return {"name": p["name"], "address": p["address"], "phone": p["phone"], "city": p["city"],
            "district": p["district"], "latitude": float(p["latitude"]), "longitude": float(p["longitude"])}


# Each handler returns (http_status, json_object).
def control_product(store, body):
    gtin, sn, bn = body.get("gtin", ""), body.get("sn", ""), body.get("bn", "")
    if not check_ok(body, gtin, sn):
        return 400, {"result": BAD_CHECK}
    p = store.product(gtin)
    now = datetime.datetime.now()
    if p is None or not p.get("registered", True) or sn not in p.get("serials", []) \
            or (bn and bn != p.get("batch")):
        out = {"result": NOT_REGISTERED, "gtin": gtin, "sn": sn,
               "productStatus": p["productStatus"] if p is not None and not p.get("registered", True)
               else store.data.get("unknownProductStatus", "RECALLED"),
               "systemTime": now.strftime("%Y-%m-%d %H:%M:%S")}
        if p is not None:
            out["drugName"] = p["drugName"]
        return 200, out
    expiry = parse_day(p.get("expireDate"))
    alert = p.get("alert")
    status = p.get("productStatus")
    if expiry is not None and expiry < now.date():
        result = EXPIRED
    elif alert:
        result, status = alert["result"], alert.get("productStatus", status)
    else:
        result = OK
    return 200, {
        "result": result, "productStatus": status, "gtin": gtin, "sn": sn,
        "productionDate": dmy(p.get("productionDate")), "productExpireDate": dmy(p.get("expireDate")),
        "productBn": p.get("batch"), "drugSupplierName": p.get("supplierName"),
        "drugName": p.get("drugName"), "drugStatus": p.get("drugStatus"), "price": p.get("price"),
        "strength": p.get("strength"), "dosageForm": p.get("dosageForm"),
        "genericName": p.get("genericName"), "registrationNum": p.get("registrationNum"),
        "prodregStatus": p.get("prodregStatus"), "marketingStatus": p.get("marketingStatus"),
        "authStatus": p.get("authStatus"), "currency": p.get("currency"),
        "systemTime": now.strftime("%Y-%m-%d %H:%M:%S"), "showPharmacy": p.get("showPharmacy")}


def drug_detail(store, body):
    gtin = body.get("gtin", "")
    alts = [("null", "")] if gtin == "" else []
    if not check_ok(body, gtin, "", *alts):
        return 400, {"result": BAD_CHECK}
    p = store.product(gtin)
    if p is None:
        return 200, {"result": NOT_REGISTERED, "image": "", "kt": "", "kub": ""}
    d = p.get("details") or {}
    return 200, {"result": OK, "image": store.url(d.get("image")), "kt": store.url(d.get("kt")),
                 "kub": store.url(d.get("kub"))}


def query_drug_name(store, body):
    name = body.get("drugName")
    if not check_ok(body, "null" if name is None else name, ""):
        return 400, {"result": BAD_CHECK}
    q = fold((name or "").strip())
    drugs = []
    if q:
        now = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
        for p in store.data.get("products", []):
            if p.get("registered", True) and q in fold(p["drugName"]):
                alert = p.get("alert")
                drugs.append({
                    "drugstatus": alert.get("productStatus") if alert else p.get("drugStatus"),
                    "gtin": p["gtin"], "drugname": p["drugName"], "strength": p.get("strength"),
                    "supplierName": p.get("supplierName"), "genericName": p.get("genericName"),
                    "registrationNum": p.get("registrationNum"), "dosageForm": p.get("dosageForm"),
                    "prodregStatus": p.get("prodregStatus"), "marketingStatus": p.get("marketingStatus"),
                    "authStatus": p.get("authStatus"), "result": alert["result"] if alert else OK,
                    "price": p.get("price"), "currency": p.get("currency"), "systemTime": now,
                    "showpharmacy": p.get("showPharmacy")})
    return 200, {"result": OK, "drugList": drugs}


def pharmacy_coordinate(store, body):
    dt = body.get("dt", "")
    if not dt or not check_ok(body, dt, body.get("sn", "")):
        return 400, {"result": BAD_CHECK}
    gtin = body.get("gtin") or ""
    found = [pharmacy_json(p) for p in store.data.get("pharmacies", [])
             if gtin == "" or gtin in p.get("gtins", [])]
    return 200, {"result": OK, "pharmacyList": found}


def on_duty(p, day):
    duty = p.get("duty", [])
    if duty == "all":
        return True
    offset = (day - datetime.date.today()).days
    for item in duty if isinstance(duty, list) else [duty]:
        if isinstance(item, int) and item == offset:
            return True
        if isinstance(item, str) and parse_day(item) == day:
            return True
    return False


def pharmacy_on_duty(store, body):
    dt = body.get("dt", "")
    day = parse_day(dt)
    if day is None or not check_ok(body, dt, ""):
        return 400, {"result": BAD_CHECK}
    city, district = norm_id(body.get("cityId", "")), norm_id(body.get("districtId", ""))
    found = [pharmacy_json(p) for p in store.data.get("pharmacies", [])
             if city and norm_id(p["cityId"]) == city
             and (district == "" or norm_id(p["districtId"]) == district) and on_duty(p, day)]
    return 200, {"result": OK, "pharmacyList": found}


REPORT_FIELDS = {
    "undefinedproduct": ["gtin", "sn", "nameSurname", "phone", "purchasedFrom"],
    "drugsideeffect": ["gtin", "sn", "patientName", "patientGender", "patientAge", "reporterName",
                       "phone", "sideEffect"],
}


def report(kind):
    def handle(store, body):
        if not check_ok(body, body.get("gtin", ""), body.get("sn", "")):
            result = BAD_CHECK
        elif any(not str(body.get(k) or "").strip() for k in REPORT_FIELDS[kind]):
            result = INCOMPLETE
        else:
            result = OK
        store.record(kind, body, result)
        return 200, {"result": result}
    return handle


POST_HANDLERS = {
    "controlproduct": control_product,
    "drugdetail": drug_detail,
    "querydrugname": query_drug_name,
    "productpharmacycoordinate": pharmacy_coordinate,
    "pharmacyonduty": pharmacy_on_duty,
    "undefinedproduct": report("undefinedproduct"),
    "drugsideeffect": report("drugsideeffect"),
}


class Handler(BaseHTTPRequestHandler):
    store = None
    verbose = False
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("its-stand-in: " + (fmt % args) + "\n")

    def send(self, status, payload, ctype="application/json; charset=utf-8"):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def last_segment(self):
        return urlparse(self.path).path.rstrip("/").rsplit("/", 1)[-1]

    def do_GET(self):
        path = urlparse(self.path).path
        name = self.last_segment()
        if name == "mobile-app-parameter.json":
            params = self.store.data.get("parameters", {})
            self.send(200, {k: str(v) for k, v in params.items()})
        elif path.rstrip("/") == "/reports":
            with self.store.lock:
                self.send(200, list(self.store.reports))
        elif path.startswith("/files/") and name:
            if name.endswith(".png"):
                self.send(200, tiny_png(), "image/png")
            else:
                self.send(200, tiny_pdf(name), "application/pdf")
        else:
            self.send(404, {"result": "404"})

    def do_DELETE(self):
        if urlparse(self.path).path.rstrip("/") == "/reports":
            with self.store.lock:
                self.store.reports.clear()
            self.send(200, [])
        else:
            self.send(404, {"result": "404"})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length > 0 else b""
        handler = POST_HANDLERS.get(self.last_segment().lower())
        if handler is None:
            self.send(404, {"result": "404"})
            return
        try:
            body = json.loads(raw.decode("utf-8")) if raw else {}
            if not isinstance(body, dict):
                raise ValueError("body is not an object")
            body = {str(k): ("" if v is None else str(v)) for k, v in body.items()}
        except (ValueError, UnicodeDecodeError):
            self.send(400, {"result": BAD_CHECK})
            return
        status, payload = handler(self.store, body)
        self.send(status, payload)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Stand-in for the ITS server")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default=os.path.join(here, "its_data.json"))
    ap.add_argument("--reports", default=None, help="append each report as a JSON line to FILE")
    ap.add_argument("--verbose", action="store_true", help="log requests to stderr")
    args = ap.parse_args()

    store = Store(args.data, args.reports)
    Handler.store = store
    Handler.verbose = args.verbose
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    port = server.server_address[1]
    store.base = "http://127.0.0.1:%d" % port
    print("ITS stand-in listening on http://127.0.0.1:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
