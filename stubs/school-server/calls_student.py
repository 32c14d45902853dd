# Stand-in for the school's server: attendance, fees, support cell, tests and quizzes, timetable.
from datetime import date

from school import DAYS, DB, attendance, call, day, fee_rows, fee_summary, find, month_fee, name_of, of, teacher_name, user, weekoff

MONTHS = ["January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"]


def in_month(entries, year, month):
    return [{"title": e["title"], "date": str(day(e["date"]).day), "month": str(month), "year": str(year)}
            for e in entries if (day(e["date"]).year, day(e["date"]).month) == (year, month)]


@call("fetch_attendance")
def fetch_attendance(req):
    """The user's records, week-off days, holidays and events of thismonth/thisyear (default: now)."""
    u = of(req)
    if not u:
        return {"error": True, "message": "No attendance for this user"}
    f = req.form
    month = int(f.get("thismonth") or date.today().month)
    year = int(f.get("thisyear") or date.today().year)
    return {"error": False, "message": "",
            "attandence": [{"date": str(d.day), "month": str(d.month), "year": str(d.year), "status": m}
                           for d, m in attendance(u) if (d.year, d.month) == (year, month)],
            "weekoff": weekoff(u["branchID"]),
            "holiday": in_month(DB["holidays"], year, month), "event": in_month(DB["events"], year, month)}


def student(req, key):
    return user(req.form.get(key, ""), "student")


@call("demandslipnew")
def demandslipnew(req):
    s = student(req, "studentID")
    if not s:
        return {"error": True, "message": "No such student", "allList": [], "allfees": [], "allpaidmonth": [], "feemonth": []}
    fees, summary = s["fees"], fee_summary(s)
    rows = []
    for f in fee_rows(req.form.get("classID") or s["class_id"]):
        row = {"feename": f["name"]}
        row.update({"month%d" % m: month_fee(f, m) for m in range(1, 13)})
        rows.append(row)
    return {"error": False, "allList": [{"discount_amt": fees["discount"], "route_fare": fees["route_fare"]}],
            "stddue": {"dueamt": fees["last_due"]}, "allfees": rows,
            "allpaidmonth": [{"monthname": ",".join(str(m) for m in summary["paid_months"])}],
            "feemonth": [{"month": str(m), "monthname": MONTHS[m - 1]} for m in summary["paid_months"]]}


@call("studentfeereport")
def studentfeereport(req):
    s = of(req)
    if not s or s["role"] != "student":
        return {"error": True, "message": "No such student"}
    t = fee_summary(s)
    return {"error": False, "totalyearlyfee": str(t["total"]), "totalpaid": str(t["paid"]), "totaldues": str(t["dues"]),
            "lastdues": str(t["last_due"]), "lastpaymentdate": t["last_payment"]}


@call("student_fee_report")
def student_fee_report(req):
    s = student(req, "studentID")
    if not s:
        return {"error": True, "message": "No such student"}
    t = fee_summary(s)
    return {"error": False, "total_yearly_fee": str(t["total"]), "total_paid": str(t["paid"]), "total_dues": str(t["dues"]),
            "last_dues": str(t["last_due"]), "last_payment": t["last_payment"]}


@call("supportcell")
def supportcell(req):
    u = of(req)
    branch = find("branches", "branchID", u["branchID"]) if u else None
    return {"error": False, "support": branch["support"] if branch else {}}


@call("testpaper")
def testpaper(req):
    u = of(req)
    inst = DB["institute"]["name"]
    tests = [t for t in DB["tests"] if u and (u["role"] != "student" or t["class_id"] == u["class_id"])]

    def card(t):
        out = {k: t[k] for k in ("testID", "title", "subject", "testtype", "login_code", "coverImage", "start_date",
                                  "end_date", "amount", "examDuration", "questiontotal")}
        out.update({"institutename": inst, "class": name_of("classes", "class_id", t["class_id"])})
        return out
    return {"error": False, "mytest": [card(t) for t in tests if t["kind"] == "mytest"],
            "quiz": [card(t) for t in tests if t["kind"] == "quiz"]}


def clock(hhmm):
    h, m = (int(x) for x in hhmm.split(":"))
    return str(h - 12 if h > 12 else h), str(m), h


@call("class_routine")
def class_routine(req):
    """The student's class periods, or the teacher's own, or (admin) the branch's."""
    u = of(req)
    if not u:
        return {"error": True, "message": "No such user", "timetable": []}
    rows = [r for r in DB["timetable"] if
            (u["role"] == "student" and r["class_id"] == u["class_id"] and r["section_id"] in ("", u["section_id"])) or
            (u["role"] == "teacher" and r["teacher_id"] == u["userID"]) or
            (u["role"] == "admin" and name_of("classes", "class_id", r["class_id"], "branchID") == u["branchID"])]
    rows.sort(key=lambda r: (DAYS.index(r["day"]), int(r["period"])))
    out = []
    for r in rows:
        sh, sm, _ = clock(r["start"])
        eh, em, end_hour = clock(r["end"])
        out.append({"class_routine_id": r["id"], "class_id": r["class_id"], "subject_id": r["subject_id"],
                    "time_start": sh, "time_start_min": sm, "time_end": eh, "time_end_min": em,
                    "ending_ampm": "1" if end_hour < 12 else "2", "day": r["day"], "period": r["period"],
                    "subjectName": name_of("subjects", "subject_id", r["subject_id"]),
                    "className": name_of("classes", "class_id", r["class_id"]) + " " + name_of("sections", "section_id", r["section_id"]),
                    "teachername": teacher_name(r["teacher_id"]), "time": r["start"] + " - " + r["end"]})
    return {"error": False, "timetable": out}
