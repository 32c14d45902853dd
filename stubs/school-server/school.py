# Stand-in for the school's server: the sample school (school.json, held in memory) and what the
# calls_*.py modules share: the @call registry, look-ups, dates, sessions and uploaded files.
import json
import os
import re
import secrets
import threading
from datetime import date, datetime, timedelta

HERE = os.path.dirname(os.path.abspath(__file__))
CALLS = {}                # call name -> handler(req)
LOCK = threading.RLock()  # the server runs one call at a time against DB
SESSIONS = {}             # session_id -> (role, userID), made by directlogin, read by the web pages
UPLOADS = {}              # "files/uploads/<n>-<name>" -> bytes, served like the files in files/

ROLE = {"admin": "admin", "administrator": "admin", "teacher": "teacher", "instructor": "teacher", "student": "student"}
LAYOUT = {"admin": "administrator", "teacher": "instructor", "student": "student"}
DAYS = ["monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"]
DATE_KEYS = {"date", "from", "start_date", "end_date"}


def call(name):
    """Registers handler(req) -> dict/list (or (status, dict)) for POST <base><name>/userapi."""
    def register(fn):
        CALLS[name] = fn
        return fn
    return register


def _shift(node, by):
    for k, v in (node.items() if isinstance(node, dict) else enumerate(node)):
        if k in DATE_KEYS and isinstance(v, str) and re.match(r"\d{4}-\d\d-\d\d", v):
            node[k] = (date.fromisoformat(v[:10]) + by).isoformat() + v[10:]
        elif isinstance(v, (dict, list)):
            _shift(v, by)


def load():
    with open(os.path.join(HERE, "school.json"), encoding="utf-8") as f:
        db = json.load(f)
    _shift(db, date.today() - date.fromisoformat(db["today"]))
    return db


DB = load()


# ---- look-ups ----
def find(kind, key, value):
    return next((x for x in DB[kind] if x.get(key) == value), None)


def user(user_id, role):
    return next((u for u in DB["users"] if u["userID"] == user_id and u["role"] == ROLE.get((role or "").lower())), None)


def of(req):
    """The user the request names with userID and userType."""
    return user(req.form.get("userID", ""), req.form.get("userType", ""))


def named(name):
    """Accounts whose user name or e-mail is name (one person may have several roles)."""
    n = (name or "").strip().lower()
    return [u for u in DB["users"] if n and n in (u["username"].lower(), u.get("email", "").lower())]


def full(u):
    return (u["firstName"] + " " + u["lastName"]).strip()


def name_of(kind, key, value, field="name"):
    x = find(kind, key, value)
    return x[field] if x else ""


def teacher_name(teacher_id):
    u = user(teacher_id, "teacher")
    return full(u) if u else ""


def url(req, path):
    """Absolute address of a path that the data names, on the address the request came to."""
    return path if not path or path.startswith("http") else req.base + path


def next_id(kind, key):
    return str(max([int(x[key]) for x in DB[kind]] + [0]) + 1)


def new_session(u):
    sid = secrets.token_hex(12)
    SESSIONS[sid] = (u["role"], u["userID"])
    return sid


def save_upload(filename, data):
    path = "files/uploads/%d-%s" % (len(UPLOADS) + 1, re.sub(r"[^A-Za-z0-9._-]", "_", filename or "file"))
    UPLOADS[path] = data
    return path


# ---- dates ----
def day(s):
    return date.fromisoformat(s[:10])


def parse_date(s):
    """A posted date: yyyy-MM-dd (unpadded too) or dd-MM-yyyy; None when it is neither."""
    for fmt in ("%Y-%m-%d", "%d-%m-%Y"):
        try:
            return datetime.strptime((s or "").strip(), fmt).date()
        except ValueError:
            pass
    return None


def weekoff(branch_id):
    b = find("branches", "branchID", branch_id)
    return b["weekoff"] if b else ["7"]


def attendance(u):
    """(date, status) of u's records up to today: the marks laid over the working days from 'from'."""
    a = DB["attendance"].get(u["userID"])
    if not a:
        return []
    off = {int(w) - 1 for w in weekoff(u["branchID"])}
    holidays = {day(h["date"]) for h in DB["holidays"]}
    d, out, marks = day(a["from"]), [], list(a["marks"])
    while marks and d <= date.today():
        if d.weekday() not in off and d not in holidays:
            m = marks.pop(0)
            if m != "-":
                out.append((d, m))
        d += timedelta(days=1)
    return out


# ---- fees ----
def fee_rows(class_id):
    return [f for f in DB["fees"] if f["class_id"] == class_id]


def month_fee(f, m):
    return f["amount"] if m in f["months"] else 0


def payment_amount(s, p):
    return sum(month_fee(f, m) for f in fee_rows(s["class_id"]) for m in p["months"]) + s["fees"]["route_fare"] * len(p["months"])


def fee_summary(s):
    """The year's fee, paid and due as the app's demand slip sums them (route fare for each month)."""
    fees = s["fees"]
    paid_months = {m for p in fees["payments"] for m in p["months"]}
    total = sum(month_fee(f, m) for f in fee_rows(s["class_id"]) for m in range(1, 13)) + 12 * fees["route_fare"]
    paid = sum(payment_amount(s, p) for p in fees["payments"])
    last = max((day(p["date"]) for p in fees["payments"]), default=None)
    return {"total": total, "paid": paid, "dues": total - paid, "last_due": fees["last_due"],
            "paid_months": sorted(paid_months), "last_payment": last.strftime("%d %b %Y") if last else ""}


# ---- notices ----
def visible(n, u):
    """Whether notice n is for u: everyone, students, teachers or one class; admins see them all."""
    if u["role"] == "admin":
        return True
    if n["branchID"] and n["branchID"] != u["branchID"]:
        return False
    if n["for"] in ("all", u["role"]):
        return True
    return n["for"] not in ("student", "teacher") and (u["role"] == "teacher" or n["for"] == u.get("class_id"))
