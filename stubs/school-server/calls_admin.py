# Stand-in for the school's server: the administrator's dashboard numbers.
from datetime import date

from school import DB, attendance, call, day, payment_amount


def today_counts(role, branch_id):
    """(total, present, absent, leave) today over the branch's accounts of role."""
    people = [u for u in DB["users"] if u["role"] == role and u["branchID"] == branch_id]
    marks = [m for u in people for d, m in attendance(u) if d == date.today()]
    return len(people), marks.count("1"), marks.count("2"), marks.count("H")


def this_month(d):
    return (d.year, d.month) == (date.today().year, date.today().month)


@call("dashboarddata")
def dashboarddata(req):
    branch = req.form.get("branchID", "")
    if req.form.get("clientID") != DB["institute"]["clientID"]:
        return {"error": True, "message": "Unknown institute"}
    s, t = today_counts("student", branch), today_counts("teacher", branch)
    payments = [(day(p["date"]), payment_amount(u, p)) for u in DB["users"] if u["role"] == "student" and u["branchID"] == branch
                for p in u["fees"]["payments"]]
    sms = DB["institute"]["sms"]
    return {"error": False,
            "total_student": s[0], "student_attendance": s[1], "student_absent": s[2], "student_leave": s[3],
            "total_teacher": t[0], "teacher_attendance": t[1], "teacher_absent": t[2], "teacher_leave": t[3],
            "total_sms": sms["sent"], "max_sms": sms["max"],
            "totalexpense": sum(e["amount"] for e in DB["expenses"] if e["branchID"] == branch and this_month(day(e["date"]))),
            "totalIncome": sum(a for d, a in payments if this_month(d)),
            "perdayincome": sum(a for d, a in payments if d == date.today())}
