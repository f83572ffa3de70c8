<#import "/common/macros.ftlh" as m>
<@m.page title="文书模板">
<form action="/law/uploadFile" method="post" enctype="multipart/form-data" onsubmit="fetch(this.action, {method: 'POST', body: new FormData(this)}).then(load); return false;">
<label>上传模板(.docx/.xml) <input type="file" name="file"></label> <button>上传</button>
</form>
<p><a href="/law/editLaw">添加</a></p>
<@m.list dataUrl="/law/lawListData" filters=[["title","标题"]]
    columns=[["title","标题"],["fileUrl","文件"],["lawType","类型(0法律,1法规)"],["lawIndex","排序"]]
    links=[["编辑","/law/editLaw?id="]] deleteUrl="/law/delete"/>
</@m.page>
