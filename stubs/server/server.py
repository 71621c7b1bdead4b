#!/usr/bin/env python3
"""Stand-in for the app's cloud server (the real one is not available).

A small working replacement of the HTTP API the app's ApiClient talks to: every request is a form
POST to <api_url><path>?r=<ignored>, and every reply is one line of plain text (an error text or
JSON). Accounts, tokens, notes and the rest live in sqlite (in memory unless --db is given).
Mail cannot be sent here, so each mail is written as a text file to the --outbox folder (default:
a fresh temp dir) and its path is printed.

    python3 server.py [--port 8765] [--db FILE] [--outbox DIR]

The sync stamp ("datetime", sent back by the app as last_sync) is a server-wide change counter.
"""
import argparse
import datetime
import hashlib
import json
import os
import re
import secrets
import sqlite3
import tempfile
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote_plus, urlsplit

SCHEMA = """
CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY, email TEXT UNIQUE, salt TEXT, pw TEXT);
CREATE TABLE IF NOT EXISTS tokens (token TEXT PRIMARY KEY, account INTEGER);
CREATE TABLE IF NOT EXISTS notes (rid TEXT PRIMARY KEY, account INTEGER, date TEXT, title TEXT,
    body TEXT, stamp INTEGER, deleted INTEGER DEFAULT 0);
CREATE TABLE IF NOT EXISTS counters (name TEXT PRIMARY KEY, n INTEGER);
CREATE TABLE IF NOT EXISTS feedback (created TEXT, fields TEXT);
CREATE TABLE IF NOT EXISTS iab (created TEXT, kind TEXT, payload TEXT, fields TEXT);
CREATE TABLE IF NOT EXISTS meta (key TEXT PRIMARY KEY, value INTEGER);
"""
EMAIL = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s.]+$")
LOCK = threading.Lock()
db = None
outbox = None


def now():
    return datetime.datetime.now().isoformat(timespec="seconds")


def dec(form, *names):
    """Undoes the URLEncoder step the app applies to some values before the form encoding."""
    for name in names:
        if form.get(name):
            form[name] = unquote_plus(form[name], encoding="utf-8")
    return form


def hash_pw(salt, password):
    return hashlib.sha256((salt + password).encode("utf-8")).hexdigest()


def set_password(account, password):
    salt = secrets.token_hex(8)
    db.execute("UPDATE accounts SET salt=?, pw=? WHERE id=?", (salt, hash_pw(salt, password), account))


def new_token(account):
    token = secrets.token_hex(20)
    db.execute("INSERT INTO tokens (token, account) VALUES (?, ?)", (token, account))
    return json.dumps({"token": token})


def account_of(token):
    row = db.execute("SELECT account FROM tokens WHERE token=?", (token or "",)).fetchone()
    return row[0] if row else None


def next_stamp():
    db.execute("INSERT OR IGNORE INTO meta (key, value) VALUES ('stamp', 0)")
    db.execute("UPDATE meta SET value = value + 1 WHERE key='stamp'")
    return db.execute("SELECT value FROM meta WHERE key='stamp'").fetchone()[0]


def send_mail(to, subject, body):
    name = datetime.datetime.now().strftime("%Y%m%d-%H%M%S-%f") + ".txt"
    path = os.path.join(outbox, name)
    with open(path, "w", encoding="utf-8") as f:
        f.write("To: %s\nSubject: %s\n\n%s\n" % (to, subject, body))
    print("mail: " + path, flush=True)


def account_create(f):
    dec(f, "password")
    email, password = f.get("email", "").lower(), f.get("password", "")
    if not EMAIL.match(email):
        return "Invalid email"
    if len(password) < 6:
        return "Password too short"
    if db.execute("SELECT 1 FROM accounts WHERE email=?", (email,)).fetchone():
        return "Email already registered"
    account = db.execute("INSERT INTO accounts (email) VALUES (?)", (email,)).lastrowid
    set_password(account, password)
    return new_token(account)


def account_login(f):
    dec(f, "password")
    row = db.execute("SELECT id, salt, pw FROM accounts WHERE email=?",
                     (f.get("email", "").lower(),)).fetchone()
    if not row or hash_pw(row[1], f.get("password", "")) != row[2]:
        return "No diary"
    return new_token(row[0])


def account_update_password(f):
    dec(f, "np")
    account = account_of(f.get("token"))
    if account is None:
        return "No diary"
    set_password(account, f.get("np", ""))
    db.execute("DELETE FROM tokens WHERE token=?", (f["token"],))
    return new_token(account)


def account_reset_password(f):
    email = f.get("email", "").lower()
    if not EMAIL.match(email):
        return "Invalid email"
    row = db.execute("SELECT id FROM accounts WHERE email=?", (email,)).fetchone()
    if not row:
        return "Unknown email"
    password = secrets.token_urlsafe(9)
    set_password(row[0], password)
    send_mail(email, "Your new diary password", "Your new password is: " + password)
    return "Password changed"


def account_delete(f):
    account = account_of(f.get("token"))
    if account is None:
        return "No diary"
    for table, column in (("notes", "account"), ("tokens", "account"), ("accounts", "id")):
        db.execute("DELETE FROM %s WHERE %s=?" % (table, column), (account,))
    return "Account deleted"


def backup_create(f):
    account = account_of(f.get("token"))
    if account is None:
        return "No diary"
    email = f.get("email", "")
    if not EMAIL.match(email):
        return "Invalid email"
    notes = db.execute("SELECT date, title, body FROM notes WHERE account=? AND deleted=0 "
                       "ORDER BY date, stamp", (account,)).fetchall()
    if not notes:
        return "No notes"
    body = "\n\n".join("%s\n%s\n\n%s\n----" % note for note in notes)
    send_mail(email, "Your diary backup (%d notes)" % len(notes), body)
    return "Success"


def coderecovery(f):
    dec(f, "code")
    email = f.get("email", "")
    if not EMAIL.match(email):
        return "Invalid email"
    if not f.get("code"):
        return "No code"
    send_mail(email, "Your diary lock code", "Your lock code is: " + f["code"])
    return "Success"


def feedback_create(f):
    dec(f, "text")
    db.execute("INSERT INTO feedback (created, fields) VALUES (?, ?)", (now(), json.dumps(f)))
    return "Success"


def counter_count(f):
    # "a|b|c" counts each part separately
    for name in filter(None, f.get("counter", "").split("|")):
        db.execute("INSERT OR IGNORE INTO counters (name, n) VALUES (?, 0)", (name,))
        db.execute("UPDATE counters SET n = n + 1 WHERE name=?", (name,))
    return "OK"


def iab_request(f):
    dec(f, "sdetails", "sprice")
    payload = secrets.token_hex(16)
    db.execute("INSERT INTO iab (created, kind, payload, fields) VALUES (?, 'request', ?, ?)",
               (now(), payload, json.dumps(f)))
    return payload


def iab_report(f):
    dec(f, "result", "payload", "order_id", "json", "sig", "ptoken", "sdetails", "sprice")
    db.execute("INSERT INTO iab (created, kind, payload, fields) VALUES (?, 'report', ?, ?)",
               (now(), f.get("rpayload"), json.dumps(f)))
    return "OK"


def sync_multiple(f):
    account = account_of(f.get("token"))
    if account is None:
        return "No diary"
    last = f.get("last_sync") or ""
    last = int(last) if last.isdigit() else 0  # empty, missing or "null": everything
    changes = json.loads(f.get("changes") or "{}")
    out = {"added": [], "updated": [], "deleted": [], "delete_log": [], "news": []}
    sent = set()
    for n in changes.get("added", []):
        title, body = unquote_plus(n["title"]), unquote_plus(n["body"])
        # a note re-sent after the app cleared its rids keeps the server copy it already has
        row = db.execute("SELECT rid FROM notes WHERE account=? AND deleted=0 AND date=? AND "
                         "title=? AND body=?", (account, n["date"], title, body)).fetchone()
        if row and row[0] not in sent:
            rid = row[0]
        else:
            rid = secrets.token_hex(8)
            db.execute("INSERT INTO notes (rid, account, date, title, body, stamp) VALUES "
                       "(?, ?, ?, ?, ?, ?)", (rid, account, n["date"], title, body, next_stamp()))
        out["added"].append({"id": str(n["id"]), "rid": rid})
        sent.add(rid)
    for n in changes.get("updated", []):
        sent.add(n["rid"])
        cur = db.execute("UPDATE notes SET date=?, title=?, body=?, stamp=? WHERE rid=? AND "
                         "account=? AND deleted=0", (n["date"], unquote_plus(n["title"]),
                         unquote_plus(n["body"]), next_stamp(), n["rid"], account))
        if cur.rowcount:
            out["updated"].append(str(n["id"]))
        else:  # deleted elsewhere (or unknown): the app drops its copy
            out["delete_log"].append(n["rid"])
    for n in changes.get("deleted", []):
        sent.add(n["rid"])
        db.execute("UPDATE notes SET deleted=1, title='', body='', stamp=? WHERE rid=? AND "
                   "account=? AND deleted=0", (next_stamp(), n["rid"], account))
        out["deleted"].append(str(n["id"]))  # already gone counts as done
    for rid, date, title, body, deleted in db.execute(
            "SELECT rid, date, title, body, deleted FROM notes WHERE account=? AND stamp>? "
            "ORDER BY stamp", (account, last)).fetchall():
        if rid in sent:
            continue
        if deleted:
            out["delete_log"].append(rid)
        else:
            out["news"].append({"rid": rid, "title": title, "date": date, "body": body})
    row = db.execute("SELECT value FROM meta WHERE key='stamp'").fetchone()
    out["datetime"] = str(row[0] if row else 0)
    return json.dumps(out)


ROUTES = {
    "account/create": account_create, "account/login": account_login,
    "account/update_password": account_update_password,
    "account/reset_password": account_reset_password, "account/delete": account_delete,
    "backup/create": backup_create, "coderecovery": coderecovery,
    "feedback/create": feedback_create, "counter/count": counter_count,
    "iab/request": iab_request, "iab/report": iab_report, "sync/multiple": sync_multiple,
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, text):
        data = text.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.reply(405, "Use POST")

    def do_POST(self):
        route = ROUTES.get(urlsplit(self.path).path.strip("/"))
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if route is None:
            return self.reply(404, "Not found")
        charset = self.headers.get_content_charset() or "utf-8"
        form = dict(parse_qsl(raw.decode("latin-1"), keep_blank_values=True, encoding=charset))
        try:
            with LOCK, db:
                text = route(form)
        except (ValueError, KeyError, TypeError, AttributeError) as e:
            return self.reply(400, "Bad request: %s" % e)
        self.reply(200, text)


def main():
    global db, outbox
    p = argparse.ArgumentParser(description="Stand-in for the diary app's cloud server.")
    p.add_argument("--port", type=int, default=8765)
    p.add_argument("--db", default=":memory:", help="sqlite file (default: in memory)")
    p.add_argument("--outbox", help="folder for mails (default: a new temp dir)")
    args = p.parse_args()
    outbox = args.outbox or tempfile.mkdtemp(prefix="diary-outbox-")
    os.makedirs(outbox, exist_ok=True)
    db = sqlite3.connect(args.db, check_same_thread=False)
    db.executescript(SCHEMA)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("outbox: " + outbox, flush=True)
    print("listening on 127.0.0.1:%d" % args.port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
