#!/usr/bin/env python3
# Stand-in for the school's server, for running and testing the app on this machine.
#   python3 stubs/school-server/server.py [--port N] [--verbose]
# Binds 127.0.0.1 (port 0 picks a free one) and prints "READY <port>" once listening.
#   POST <base><name>/userapi[/more/segments]  -> the handler that a calls_*.py module registered
#        (also under <base>web/, the web root that actual_baseurl hands out)
#   GET  .../files/<path>                      -> files/<path> (or a file uploaded since start)
#   anything else                              -> the web pages (web root, admin/<route>, frontpage/..., viewpage/...)
import argparse
import glob
import html
import importlib
import json
import mimetypes
import os
import re
import sys
import traceback
import urllib.parse
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
sys.dont_write_bytecode = True  # no __pycache__ in the tree
import school  # noqa: E402

for module in sorted(glob.glob(os.path.join(HERE, "calls_*.py"))):
    importlib.import_module(os.path.basename(module)[:-3])

CALL = re.compile(r"^/(?:web/)?([A-Za-z0-9_]+)/userapi(?:/(.*))?$")
# The app puts baseUrl + "admin/" before image paths it takes for relative ones, so a file is found
# wherever "files/" starts a path segment.
FILE = re.compile(r"(?:^|/)(files/[^?#]+)$")
PUBLIC = ("frontpage/", "viewpage/")


class Req:
    """What a handler gets: form fields, uploaded files [(field, filename, bytes)], the path
    segments after userapi/, and the base address the request came to ("http://host:port/")."""

    def __init__(self, form, files, segs, base):
        self.form, self.files, self.segs, self.base = form, files, segs, base


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    verbose = False

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("%s %s\n" % (self.command, fmt % args))

    def base(self):
        return "http://%s/" % (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def fields(self, raw, query):
        form, files = dict(urllib.parse.parse_qsl(query, keep_blank_values=True)), []
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/"):
            msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition") or ""
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    files.append((name, part.get_filename(), data))
                else:
                    form[name] = data.decode("utf-8", "replace")
        elif raw:
            form.update(urllib.parse.parse_qsl(raw.decode("utf-8", "replace"), keep_blank_values=True))
        return form, files

    def send(self, status, body, ctype="application/json; charset=utf-8", headers=()):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def do_GET(self):
        self.handle_any(b"")

    def do_HEAD(self):
        self.handle_any(b"")

    def do_POST(self):
        self.handle_any(self.body())

    def handle_any(self, raw):
        parts = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(parts.path)
        try:
            form, files = self.fields(raw, parts.query)
            call, file = CALL.match(parts.path), FILE.search(path)
            if call and self.command == "POST":
                self.answer_call(call.group(1), form, files, call.group(2) or "")
            elif file:
                self.serve_file(file.group(1))
            else:
                self.page(path, form)
        except Exception:
            traceback.print_exc()
            self.send(500, json.dumps({"error": True, "message": "server error"}))

    def answer_call(self, name, form, files, rest):
        handler = school.CALLS.get(name)
        if handler is None:
            return self.send(404, json.dumps({"error": True, "message": "unknown call " + name}))
        segs = [urllib.parse.unquote(s) for s in rest.split("/") if s]
        with school.LOCK:
            result = handler(Req(form, files, segs, self.base()))
        status, result = result if isinstance(result, tuple) else (200, result)
        self.send(status, json.dumps(result))

    def serve_file(self, rel):
        if ".." in rel.split("/"):
            return self.send(404, "not found", "text/plain")
        data = school.UPLOADS.get(rel)
        disk = os.path.join(HERE, rel)
        if data is None and os.path.isfile(disk):
            with open(disk, "rb") as f:
                data = f.read()
        if data is None:
            return self.send(404, "not found", "text/plain")
        self.send(200, data, mimetypes.guess_type(rel)[0] or "application/octet-stream")

    def page(self, path, form):
        """A plain page naming the route and the signed-in user of the posted session."""
        route = re.sub(r"^web(/|$)", "", path.strip("/"))
        inner = route[6:] if (route + "/").startswith("admin/") else route
        public = inner.startswith(PUBLIC)
        cookies = dict(c.strip().split("=", 1) for c in self.headers.get("Cookie", "").split(";") if "=" in c)
        sid = form.get("session_id") or self.headers.get("session_id") or cookies.get("session_id", "")
        who = school.SESSIONS.get(sid)
        u = who and school.user(who[1], who[0])
        inst = school.DB["institute"]
        name = (inner.split("/") + ["", ""])[2 if public else 0]
        title = html.escape(name.replace("_", " ").replace("-", " ").capitalize() or "Dashboard")
        if public:
            text = school.DB["frontpage"]["pages"].get(name, "")
            return self.send(200, "<html><head><title>%s</title></head><body><h1>%s</h1><p>Page: %s</p><p>%s</p><p>%s</p></body></html>"
                             % (title, title, html.escape(route), html.escape(text), html.escape(inst["name"])), "text/html; charset=utf-8")
        if not u:
            return self.send(403, "<html><head><title>Signed out</title></head><body><h1>Not signed in</h1>"
                             "<p>This page needs a valid session. Please sign in again.</p></body></html>", "text/html; charset=utf-8")
        if inner.endswith("back_to_login/userapi"):
            school.SESSIONS.pop(sid, None)
        links = ('<a href="tel:%s">Call the office</a> <a href="mailto:%s">Write to us</a> '
                 '<a href="%sfiles/notices/winter_timings.pdf">Winter timings (PDF)</a> '
                 '<a href="%sweb/admin/addstudymaterial/assignment">Back to the app</a> '
                 '<a href="%sweb/admin/back_to_login/userapi">Sign out</a>') % (
            inst["support_contact"], inst["email"], self.base(), self.base(), self.base())
        self.send(200, "<html><head><title>%s</title></head><body><h1>%s</h1><p>Page: %s</p>"
                       "<p>Signed in as %s (%s) at %s</p><p>%s</p></body></html>"
                  % (title, title, html.escape(route or "web root"), html.escape(school.full(u)), school.LAYOUT[u["role"]],
                     html.escape(inst["name"]), links), "text/html; charset=utf-8",
                  [("Set-Cookie", "session_id=%s; Path=/" % sid)])


def main():
    ap = argparse.ArgumentParser(description="School-server stand-in")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--verbose", action="store_true", help="log each request to stderr")
    args = ap.parse_args()
    Handler.verbose = args.verbose
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("READY %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
