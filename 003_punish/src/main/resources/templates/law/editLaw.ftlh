<#import "/common/macros.ftlh" as m>
<@m.page title=(type == 1)?then("编辑文书模板", "添加文书模板")>
<@m.form action="/law/doEditLaw" fields=[["title","标题"],["lawType","类型(0法律,1法规)"],["lawIndex","排序"],["fileUrl","文件"]] values=law/>
<#if law.fileUrl?has_content><p>模板文件(${fileType}): <a href="/law/getFile?filePath=${law.fileUrl?url}">${law.fileUrl}</a></p></#if>
<p>文档服务器: ${onlyOfficeServer} ${dddzServer}</p>
</@m.page>
