# Stand-in for the school's server: the forms' calls (study material, adding a teacher, help and
# feedback) and the lists they ask for.
from datetime import date

from school import DB, call, find, named, next_id, parse_date, save_upload, teacher_name


@call("getbranchlist")
def getbranchlist(req):
    client = DB["institute"]["clientID"]
    return {"error": False, "branch_list": [
        {"branchID": b["branchID"], "clientID": client, "branchname": b["name"], "branchcode": b["code"], "branchphone": b["phone"],
         "branchemail": b["email"], "alternateno": b["alternateno"], "branchaddress": b["address"]} for b in DB["branches"]]}


@call("getassignment_type")
def getassignment_type(req):
    return {"error": False, "assignment_type": DB["assignment_types"]}


@call("getsectionlist")
def getsectionlist(req):
    client = DB["institute"]["clientID"]
    return {"error": False, "section": [dict(s, clientID=client) for s in DB["sections"] if s["class_id"] == req.form.get("class_id")]}


@call("addstudymaterial")
def addstudymaterial(req):
    """Stores the material (with its file, when one is sent) as a notice of its type for the class."""
    f = req.form
    cls, when = find("classes", "class_id", f.get("class_id", "")), parse_date(f.get("date"))
    if len(f.get("title", "").strip()) < 3:
        return {"error": True, "msg": "The title needs three letters or more"}
    if not cls or f.get("type") not in DB["assignment_types"] or not when:
        return {"error": True, "msg": "Choose a class, a type and a date"}
    section = find("sections", "section_id", f.get("section_id", ""))
    upload = next(((name, data) for field, name, data in req.files), None)
    DB["notices"].append({
        "noticeID": next_id("notices", "noticeID"), "type": f["type"], "for": cls["class_id"],
        "branchID": f.get("branchID") or cls["branchID"], "title": f["title"].strip(), "notice": f.get("description", ""),
        "sender": (section and teacher_name(section["teacher_id"])) or DB["institute"]["name"], "date": when.isoformat(),
        "file": save_upload(*upload) if upload else "", "videolink": "", "submission": ""})
    return {"error": False, "msg": "Study material added"}


@call("teacher_add")
def teacher_add(req):
    """request_type department/designation: those lists; otherwise adds the staff member (photo optional)."""
    f = req.form
    if f.get("request_type") == "department":
        return {"error": False, "department": DB["departments"]}
    if f.get("request_type") == "designation":
        return {"error": False, "designation": [d for d in DB["designations"] if d["departmentID"] == f.get("departmentID")]}
    for key in ("name", "username", "password", "branchID"):
        if not f.get(key, "").strip():
            return {"error": True, "msg": key + " is required"}
    if any(u["role"] == "teacher" for u in named(f["username"])):
        return {"error": True, "msg": "The user name %s is taken" % f["username"]}
    first, _, last = f["name"].strip().partition(" ")
    photo = next(((name, data) for field, name, data in req.files), None)
    DB["users"].append({
        "userID": next_id("users", "userID"), "role": "teacher", "username": f["username"].strip(), "email": f.get("email", ""),
        "password": f["password"], "firstName": first, "lastName": last, "userRole": f.get("userType") or "teacher",
        "designation": (find("designations", "designationsID", f.get("designation", "")) or {}).get("designations", f.get("designation", "")),
        "departmentID": f.get("departmentID", ""), "branchID": f["branchID"], "phone": f.get("mobile", ""),
        "sex": f.get("gender", ""), "staffRole": f.get("staffRole", ""), "qualification": f.get("qualification", ""),
        "regno": f.get("regno", ""), "doj": f.get("doj", ""),
        "image": save_upload(*photo) if photo else "files/users/teacher.png"})
    return {"error": False, "msg": "Teacher added"}


@call("help")
def help_query(req):
    """Keeps the query with its attachments (up to five images) and thanks the sender."""
    f = req.form
    if not f.get("messagebox", "").strip() or not f.get("fname", "").strip():
        message = "Please give your name and your message"
        return {"error": True, "message": message, "msg": message}
    files = [save_upload(name, data) for field, name, data in req.files[:5]]
    DB.setdefault("queries", []).append(dict(f, attachments=files, date=date.today().isoformat()))
    message = "Thank you, %s. Your query no. %d has reached us%s." % (
        f["fname"].strip(), len(DB["queries"]), " with %d attachment(s)" % len(files) if files else "")
    return {"error": False, "message": message, "msg": message}
