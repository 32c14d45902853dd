# Stand-in for the school's server: the lesson-plan calls (classes, subjects, lessons, topics,
# teachers, saving a plan) and the plan list.
from school import DB, call, day, find, full, name_of, next_id, of, parse_date


def branch_of(req):
    u = of(req)
    return req.form.get("branchID") or (u["branchID"] if u else "")


@call("lesson")
def lesson(req):
    """return=true: the branch's classes; return=false: saves the posted plan for its lesson."""
    f = req.form
    if f.get("return", "true") != "false":
        return {"error": False, "class": [c for c in DB["classes"] if c["branchID"] == branch_of(req)]}
    start, end = parse_date(f.get("start_date")), parse_date(f.get("end_date"))
    if not find("lessons", "curriculumID", f.get("curriculumID", "")) or not f.get("class_id") or not f.get("subject_id"):
        return {"error": True, "message": "Choose the class, subject and lesson"}
    if not start or not end or end < start:
        return {"error": True, "message": "Give a start date and an end date after it"}
    plan = find("lessonplans", "curriculumID", f["curriculumID"])
    if not plan:
        plan = {"planID": next_id("lessonplans", "planID"), "videolink": "", "image": ""}
        DB["lessonplans"].append(plan)
    plan.update({k: f.get(k, "") for k in ("curriculumID", "class_id", "subject_id", "topic", "holidaysno", "periodsno",
                                           "amounttaught", "oralwritten", "assignment", "teachernotes", "remarks")})
    plan.update(teacher_id=f.get("teacher_id") or f.get("userID", ""), start_date=start.isoformat(), end_date=end.isoformat())
    return {"error": False, "message": "Lesson plan saved", "planID": plan["planID"]}


@call("get_class_subject")
def get_class_subject(req):
    return {"error": False, "subject": [{"subject_id": s["subject_id"], "name": s["name"]}
                                        for s in DB["subjects"] if s["class_id"] == req.form.get("classID")]}


@call("get_subject_lesson")
def get_subject_lesson(req):
    return {"error": False, "lesson": [x for x in DB["lessons"] if x["subjectID"] == req.form.get("subject_id")]}


@call("get_subject_topic")
def get_subject_topic(req):
    """The lesson's topics; error false with completetopic when the lesson already has a plan."""
    cid = req.form.get("curriculumID", "")
    topics = [{"topicID": t["topicID"], "topic": t["topic"]} for t in DB["topics"] if t["curriculumID"] == cid]
    plan = find("lessonplans", "curriculumID", cid)
    if not plan:
        return {"error": True, "message": "No plan for this lesson yet", "topic": topics}
    return {"error": False, "topic": topics, "completetopic": {k: plan[k] for k in ("topic", "start_date", "end_date", "teacher_id")}}


@call("getall_teacherlist")
def getall_teacherlist(req):
    branch = branch_of(req)
    return {"error": False, "teacher_list": [{"teacher_id": u["userID"], "name": full(u)} for u in DB["users"]
                                             if u["role"] == "teacher" and u["branchID"] == branch]}


@call("get_lesson_plan")
def get_lesson_plan(req):
    """The teacher's plans, the student's class's, or (admin) all."""
    u = of(req)
    plans = [p for p in DB["lessonplans"] if u and (u["role"] == "admin" or p["teacher_id"] == u["userID"]
                                                     or p["class_id"] == u.get("class_id"))]
    out = []
    for p in plans:
        topics = [t["topic"] for t in DB["topics"] if t["topicID"] in p["topic"].split(",")]
        out.append({"planID": p["planID"], "holidaysno": p["holidaysno"], "amounttaught": p["amounttaught"],
                    "teachernotes": p["teachernotes"], "cname": name_of("classes", "class_id", p["class_id"]),
                    "sbname": name_of("subjects", "subject_id", p["subject_id"]),
                    "chaptername": name_of("lessons", "curriculumID", p["curriculumID"], "title"),
                    "videolink": p["videolink"], "image": p["image"], "topic": "<br>".join(topics),
                    "sessio_date": "%s - %s" % (day(p["start_date"]).strftime("%d %b %Y"), day(p["end_date"]).strftime("%d %b %Y"))})
    return {"error": False, "lessonplan": out}
