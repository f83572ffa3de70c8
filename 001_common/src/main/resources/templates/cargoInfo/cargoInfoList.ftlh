<#import "/common/macros.ftlh" as m>
<@m.page title="货物信息">
<p><a href="/cargoInfo/addCargoInfo">添加</a></p>
<@m.list dataUrl="/cargoInfo/listCargoInfoData" filters=[["code","货物编码"],["name","货物名称"]]
    columns=[["code","货物编码"],["name","货物名称"]] links=[["编辑","/cargoInfo/editCargoInfo?id="]] deleteUrl="/cargoInfo/delete"/>
</@m.page>
