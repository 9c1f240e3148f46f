#!/usr/bin/env python3
"""Stand-in for the app's server: answers each request from data/<request path>.json (GET, POST, PUT, DELETE alike),
404 with a failure body when there is no such file, and prints every request (method, path, query, body).

    python3 stubs/server/server.py [port] [data folder]      (default 8080, stubs/server/data)
Then run the app with -Dzero.server=http://127.0.0.1:<port>/ so the OkGo stand-in sends its *.example requests here."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
DATA = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "data"))


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        print(f"{self.command} {url.path} query={url.query!r} body={body!r}", flush=True)
        file = os.path.normpath(os.path.join(DATA, url.path.strip("/") + ".json"))
        if file.startswith(DATA + os.sep) and os.path.isfile(file):
            status, data = 200, open(file, "rb").read()
        else:
            status = 404
            data = json.dumps({"code": "NOT_FOUND", "success": False, "message": "no sample for " + url.path},
                              ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = answer

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    print(f"stub server on http://127.0.0.1:{PORT}/ answering from {DATA}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
