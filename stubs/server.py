#!/usr/bin/env python3
"""Stand-in for the app's server, on this machine at the port of the server_url setting
(src/main/res/values/strings.xml). It takes the app's POST /user/language, keeps each user's
language under the USER-AUTH header it came with, prints what it received and answers the
user's entry as JSON. Run: python3 stubs/server.py [port]"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

languages = {}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/user/language":
            self.send_error(404)
            return
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        user = self.headers.get("USER-AUTH", "")
        languages[user] = body.get("language")
        print(f"POST {self.path} USER-AUTH={user!r} APP-ID={self.headers.get('APP-ID')} "
              f"APP-VERSION={self.headers.get('APP-VERSION')} body={body}", flush=True)
        answer = json.dumps({"user": user, "language": languages[user]}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print(f"stand-in server on 127.0.0.1:{port}", flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
